package login2;

/**
 * The signed-in user's details held in memory; the location follows the saved profile.
 */
public class UserModel {
    private String location;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
