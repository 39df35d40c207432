package com.calvofen.call.colorphone.callerscreen.flash.data.entity;

import java.io.Serializable;

/**
 * Answer of scp/geo_location and scp/geo_location_report; no field is read.
 */
public class PhoneResponse implements Serializable {
}
