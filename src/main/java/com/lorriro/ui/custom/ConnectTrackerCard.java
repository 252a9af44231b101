package com.lorriro.ui.custom;

/**
 * The card on a profile that invites the user to connect a tracker.
 */
public interface ConnectTrackerCard {
    void setVisibility(int visibility);
}
