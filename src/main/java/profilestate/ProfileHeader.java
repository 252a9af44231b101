package profilestate;

import com.lorriro.rest.model.Image;

import java.util.List;

/**
 * What the header of a profile shows: the name, the avatar and whether the connect-tracker card is
 * offered.
 */
public class ProfileHeader {
    public final String name;
    public final List<Image> avatar;
    public final boolean showConnectTracker;

    public ProfileHeader(String name, List<Image> avatar, boolean showConnectTracker) {
        this.name = name;
        this.avatar = avatar;
        this.showConnectTracker = showConnectTracker;
    }
}
