package app.profile;

import com.lorriro.rest.model.me.DiabetesInfo;

/**
 * The profile details screen's presenter, told when the user's diabetes details have loaded.
 */
public interface ProfileDetailsPresenter {
    void onDiabetesInfoLoaded(boolean saved, DiabetesInfo info);
}
