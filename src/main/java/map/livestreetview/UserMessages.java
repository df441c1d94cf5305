/*
 * Returns fixed user-facing notice strings for a missing connection and for storage and camera
 * permissions, each from its own stateless static getter.
 */
package map.livestreetview;

public class UserMessages
{
    public static String getNoInternetMessage()
    {
        return "Please check your internet / Wi-Fi connection";
    }

    public static String getStoragePermissionMessage()
    {
        return "Media Connect needs storage, camera permissions in order to use all functionality";
    }

    public static String getCameraPermissionMessage()
    {
        return "User does not have permissions for camera access please go to setting and provide the permission.";
    }
}
