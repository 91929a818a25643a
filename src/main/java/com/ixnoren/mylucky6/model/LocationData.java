/*
 * Describes one location as an object store entity. It holds names and ids, payin limits, the
 * MinPayin values for seven to ten, flags, coordinates as text, a logo address and a design
 * number. The getters are read by LocationDataCursor.put, so renaming them or changing their types
 * means changing that cursor too. setPresentationDesign is the only accessor that changes its
 * input.
 */
package com.ixnoren.mylucky6.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class LocationData {
    /**
     * The id is assignable, so code may set it itself. After a store put, the cursor writes the id
     * it got back into this field through setId.
     */
    @Id(assignable = true)
    private long id;

    private String LocationName;
    private String GroupID;
    private String LocationID;
    /**
     * Both limits start at 0 until set. The four MinPayin values default to 0.0 as well.
     */
    private double min_payin = 0;
    private double max_payin = 0;
    private double MinPayinSeven;
    private double MinPayinEight;
    private double MinPayinNine;
    private double MinPayinTen;

    /**
     * Read by the cursor through isGreyZone() and stored as 1 or 0.
     */
    private boolean isGreyZone;
    /**
     * Latitude and longitude are kept as text; a null value is not written by the cursor.
     */
    private String latitude;
    private String longitude;
    private boolean isGroupUnited;
    private String logo_url;
    private int presentationDesign;

    public double getMinPayinSeven() {
        return MinPayinSeven;
    }

    public void setMinPayinSeven(double minPayinSeven) {
        MinPayinSeven = minPayinSeven;
    }

    public double getMinPayinEight() {
        return MinPayinEight;
    }

    public void setMinPayinEight(double minPayinEight) {
        MinPayinEight = minPayinEight;
    }

    public double getMinPayinNine() {
        return MinPayinNine;
    }

    public void setMinPayinNine(double minPayinNine) {
        MinPayinNine = minPayinNine;
    }

    public double getMinPayinTen() {
        return MinPayinTen;
    }

    public void setMinPayinTen(double minPayinTen) {
        MinPayinTen = minPayinTen;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLocationName() {
        return LocationName;
    }

    public void setLocationName(String locationName) {
        LocationName = locationName;
    }

    public String getGroupID() {
        return GroupID;
    }

    public void setGroupID(String groupID) {
        GroupID = groupID;
    }

    public String getLocationID() {
        return LocationID;
    }

    public void setLocationID(String locationID) {
        LocationID = locationID;
    }

    public double getMin_payin() {
        return min_payin;
    }

    public void setMin_payin(double min_payin) {
        this.min_payin = min_payin;
    }

    public double getMax_payin() {
        return max_payin;
    }

    public void setMax_payin(double max_payin) {
        this.max_payin = max_payin;
    }

    public boolean isGreyZone() {
        return isGreyZone;
    }

    public void setIsGreyZone(boolean greyZone) {
        isGreyZone = greyZone;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public boolean isGroupUnited() {
        return isGroupUnited;
    }

    public void setIsGroupUnited(boolean groupUnited) {
        isGroupUnited = groupUnited;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public int getPresentationDesign() {
        return presentationDesign;
    }

    public void setPresentationDesign(int presentationDesign) {
        // Stores 1 in place of 0. For example, setPresentationDesign(0) stores 1 and
        // setPresentationDesign(3) stores 3. Negative values pass through unchanged.
        if (presentationDesign == 0){
            presentationDesign = 1;
        }

        this.presentationDesign = presentationDesign;
    }
}
