/*
 * Plain holder for one banknote, filled once through the constructor and read through getters. The
 * lore list is stored and returned as given, with no copy, so it is shared with whoever passed it
 * in.
 */
package com.renrolix.banknotes.util;

import java.util.List;

import org.bukkit.Sound;

/**
 * One banknote as stored in banknotes.yml. Only the enabled flag can change after loading; the
 * editor toggles it.
 */
public class BanknotData {

    private final String       id;
    private final String       name;
    private final List<String> lore;
    /**
     * The sum RedeemListener deposits to the player's balance when the note is used.
     */
    private final double       amount;
    private final Sound        sound;
    /**
     * Used as the pitch of the redeem sound; the test expects 1.5 for the default large note.
     */
    private final float        pitch;
    /**
     * Both the title and subtitle hold &-codes that RedeemListener colours before showing them.
     */
    private final String       title;
    private final String       subtitle;
    /**
     * When false, RedeemListener refuses the note and leaves the stack in the hand.
     */
    private boolean            enabled;

    public BanknotData(String id, String name, List<String> lore, double amount, Sound sound, float pitch,
                       String title, String subtitle, boolean enabled) {
        this.id       = id;
        this.name     = name;
        this.lore     = lore;
        this.amount   = amount;
        this.sound    = sound;
        this.pitch    = pitch;
        this.title    = title;
        this.subtitle = subtitle;
        this.enabled  = enabled;
    }

    public String       getId()       { return id; }
    public String       getName()     { return name; }
    public List<String> getLore()     { return lore; }
    public double       getAmount()   { return amount; }
    public Sound        getSound()    { return sound; }
    public float        getPitch()    { return pitch; }
    public String       getTitle()    { return title; }
    public String       getSubtitle() { return subtitle; }
    public boolean      isEnabled()   { return enabled; }

    /**
     * Changes only this object; this method writes nothing to banknotes.yml itself.
     */
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
