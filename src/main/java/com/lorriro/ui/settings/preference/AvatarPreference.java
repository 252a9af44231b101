package com.lorriro.ui.settings.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import app.relations.follow.ClickHandler;

/**
 * A settings row whose icon is the user's avatar. A tap on the avatar counts as a click on the row
 * (ClickHandler kind 6).
 */
public class AvatarPreference extends Preference {

    public AvatarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View avatar = holder.findViewById(android.R.id.icon);
        if (avatar != null) {
            avatar.setOnClickListener(new ClickHandler(this));
        }
    }
}
