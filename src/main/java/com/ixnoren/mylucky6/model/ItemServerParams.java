/*
 * Carries server and device parameters as private fields with paired getters and setters. Nothing
 * is set at construction, so every String field starts as null and isGroupAndroid starts at 0.
 * Setters store their argument as given, with no checks or conversion. toString prints a
 * comma-separated summary of most fields.
 */
package com.ixnoren.mylucky6.model;

//////////////////////////////
@SuppressWarnings("unused")
public class ItemServerParams
//////////////////////////////
{

//**********************************************
// Declaration                                 *
//**********************************************
    private String locationID;          // Location ID
    private String groupID;             // Group ID
    private String deviceId;            // Device ID
    private String locationName;        // Location Name
    private String version;             // Version
    private String PCName;              // PC Name
    private String CPU_Info;            // CPU Info
    private String RAM;                 // RAM Info
    private String OS;                  // OS Info
    /**
     * This flag is stored as an int rather than a boolean. The class gives no meaning to values
     * other than its 0 default.
     */
    private int isGroupAndroid;         // Flag: isGroupAndroid
    private String logo_url;            // Logo Url

//**********************************************
// Public methods                              *
//**********************************************

    //------------------------------
    // getLocationID
    //------------------------------
    public String getLocationID ()
    {
        // Like every String getter here, this returns null until its setter has been called.
        return this.locationID;
    }

    //------------------------------
    // setLocationID
    //------------------------------
    public void setLocationID (String locationID)
    {
        this.locationID = locationID;
    }

    //------------------------------
    // getGroupID
    //------------------------------
    public String getGroupID ()
    {
        return this.groupID;
    }

    //------------------------------
    // setGroupID
    //------------------------------
    public void setGroupID (String groupID)
    {
        this.groupID = groupID;
    }

    //------------------------------
    // getDeviceId
    //------------------------------
    public String getDeviceId ()
    {
        return this.deviceId;
    }

    //------------------------------
    // setDeviceId
    //------------------------------
    public void setDeviceId (String deviceId)
    {
        this.deviceId = deviceId;
    }

    //------------------------------
    // getLocationName
    //------------------------------
    public String getLocationName ()
    {
        return this.locationName;
    }

    //------------------------------
    // setLocationName
    //------------------------------
    public void setLocationName (String locationName)
    {
        this.locationName = locationName;
    }

    //------------------------------
    // getVersion
    //------------------------------
    public String getVersion ()
    {
        return this.version;
    }

    //------------------------------
    // setVersion
    //------------------------------
    public void setVersion (String version)
    {
        this.version = version;
    }

    //------------------------------
    // getPCName
    //------------------------------
    public String getPCName ()
    {
        return this.PCName;
    }

    //------------------------------
    // setPCName
    //------------------------------
    public void setPCName (String PCName)
    {
        this.PCName = PCName;
    }

    //------------------------------
    // getCPU_Info
    //------------------------------
    public String getCPU_Info ()
    {
        return this.CPU_Info;
    }

    //------------------------------
    // setCPU_Info
    //------------------------------
    public void setCPU_Info (String CPU_Info)
    {
        this.CPU_Info = CPU_Info;
    }

    //------------------------------
    // getRAM
    //------------------------------
    public String getRAM ()
    {
        return this.RAM;
    }

    //------------------------------
    // setRAM
    //------------------------------
    public void setRAM (String RAM)
    {
        this.RAM = RAM;
    }

    //------------------------------
    // getOS
    //------------------------------
    public String getOS ()
    {
        return this.OS;
    }

    //------------------------------
    // setOS
    //------------------------------
    public void setOS (String OS)
    {
        this.OS = OS;
    }

    //------------------------------
    // getIsGroupAndroid
    //------------------------------
    public int getIsGroupAndroid ()
    {
        return this.isGroupAndroid;
    }

    //------------------------------
    // setIsGroupAndroid
    //------------------------------
    public void setIsGroupAndroid (int isGroupAndroid)
    {
        // The value is stored as given, and nothing restricts it to 0 or 1.
        this.isGroupAndroid = isGroupAndroid;
    }


    //------------------------------
    // getLogo_url
    //------------------------------
    public String getLogo_url()
    {
        // This field is left out of toString, so it shows up only through this getter.
        return logo_url;
    }

    //------------------------------
    // setLogo_url
    //------------------------------
    public void setLogo_url(String logo_url)
    {
        this.logo_url = logo_url;
    }


    //------------------------------
    // toString (override)
    //------------------------------
    @Override
    public String toString ()
    {
        // Prints nine fields in declaration order and leaves out isGroupAndroid and logo_url. Two
        // objects that differ only in those fields print the same. String concatenation renders
        // unset fields as "null".
        return
        "locationID: " + locationID + ", " +
        "groupID: " + groupID + ", "+
        "deviceId: " + deviceId + ", "+
        "locationName: " + locationName + ", "+
        "version: " + version + ", "+
        "PCName: " + PCName + ", "+
        "CPU_Info: " + CPU_Info + ", "+
        "RAM: " + RAM + ", "+
        "OS: " + OS;
    }
}
