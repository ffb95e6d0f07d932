/*
 * Holds one snapshot of device attributes as public fields, each reachable directly or through a
 * matching getter and setter that only reads or writes the field. Every field is a String or a
 * boxed number, so a field that is never set stays null rather than zero, and callers must handle
 * null when reading. The static codes give named values for devicetype and connectiontype, but
 * neither setter checks its argument against them, so any Integer, including null, is stored as
 * given.
 */
package com.talvirio.sdk.entity;

/**
 * Describes the device's hardware, software and connection.
 */
public class SDKDeviceEntity extends KSBaseEntity
{
    /**
     * Codes for devicetype; they start at 4, so 0 through 3 have no name here, and an unset
     * devicetype is null rather than one of these codes.
     */
    public static final int DEVICE_PHONE = 4;
    public static final int DEVICE_TABLET = 5;
    /**
     * Codes for connectiontype; CONNECT_UNKNOWN is 0 and the values 1 and 3 are skipped, so an
     * Integer read back from connectiontype may match none of these constants.
     */
    public static final int CONNECT_UNKNOWN = 0;
    public static final int CONNECT_WIFI = 2;
    public static final int CONNECT_2G = 4;
    public static final int CONNECT_3G = 5;
    public static final int CONNECT_4G = 6;

    public String hwv;

    public String dpid;

    public String carrier;

    public String model;

    /**
     * w and h are boxed, so a check such as w == 0 on an instance where w was never set unboxes
     * null and throws NullPointerException.
     */
    public Integer w;

    public Integer h;

    /**
     * Float, unlike the Integer fields around it, so fractional values are kept; null when unset.
     */
    public Float pxratio;

    public Integer geofetch;

    public String flashver;

    public String language;

    public String make;

    public String os;

    public String osv;

    public Integer devicetype;

    public String imei;

    public String ifa;

    public String mac;

    public String udid;

    public Integer ppi;

    public Integer connectiontype;

    public Integer js;

    public String getCarrier()
    {
        return carrier;
    }

    public Integer getConnectiontype()
    {
        return connectiontype;
    }

    public Integer getDevicetype()
    {
        return devicetype;
    }

    public String getDpid()
    {
        return dpid;
    }

    public String getFlashver()
    {
        return flashver;
    }

    public Integer getGeofetch()
    {
        return geofetch;
    }

    public Integer getH()
    {
        return h;
    }

    public String getHwv()
    {
        return hwv;
    }

    public String getIfa()
    {
        return ifa;
    }

    public String getImei()
    {
        return imei;
    }

    public Integer getJs()
    {
        return js;
    }

    public String getLanguage()
    {
        return language;
    }

    public String getMac()
    {
        return mac;
    }

    public String getMake()
    {
        return make;
    }

    public String getModel()
    {
        return model;
    }

    public String getOs()
    {
        return os;
    }

    public String getOsv()
    {
        return osv;
    }

    public Integer getPpi()
    {
        return ppi;
    }

    public Float getPxratio()
    {
        return pxratio;
    }

    public String getUdid()
    {
        return udid;
    }

    public Integer getW()
    {
        return w;
    }

    public void setCarrier(String carrier)
    {
        this.carrier = carrier;
    }

    /**
     * Stores the value unchecked; pass one of the CONNECT_ codes to stay within the named set.
     */
    public void setConnectiontype(Integer connectiontype)
    {
        this.connectiontype = connectiontype;
    }

    public void setDevicetype(Integer devicetype)
    {
        this.devicetype = devicetype;
    }

    public void setDpid(String dpid)
    {
        this.dpid = dpid;
    }

    public void setFlashver(String flashver)
    {
        this.flashver = flashver;
    }

    public void setGeofetch(Integer geofetch)
    {
        this.geofetch = geofetch;
    }

    public void setH(Integer h)
    {
        this.h = h;
    }

    public void setHwv(String hwv)
    {
        this.hwv = hwv;
    }

    public void setIfa(String ifa)
    {
        this.ifa = ifa;
    }

    public void setImei(String imei)
    {
        this.imei = imei;
    }

    public void setJs(Integer js)
    {
        this.js = js;
    }

    public void setLanguage(String language)
    {
        this.language = language;
    }

    public void setMac(String mac)
    {
        this.mac = mac;
    }

    public void setMake(String make)
    {
        this.make = make;
    }

    public void setModel(String model)
    {
        this.model = model;
    }

    public void setOs(String os)
    {
        this.os = os;
    }

    public void setOsv(String osv)
    {
        this.osv = osv;
    }

    public void setPpi(Integer ppi)
    {
        this.ppi = ppi;
    }

    public void setPxratio(Float pxratio)
    {
        this.pxratio = pxratio;
    }

    public void setUdid(String udid)
    {
        this.udid = udid;
    }

    public void setW(Integer w)
    {
        this.w = w;
    }
}
