/*
 * Holds a status code and two epoch-millisecond times, and computeSunTimes overwrites all three
 * from a latitude, longitude and current time, counting days from a fixed epoch. The two times sit
 * symmetrically around the computed solar transit, or both are set to -1 when the hour-angle
 * cosine falls outside -1 to 1.
 */
package unnamed;

public final class SunTimes {
    public static SunTimes instance;
    public static final SunTimes EMPTY = new SunTimes(-3, -9223372036854775807L, -1L);
    public int status;
    public long sunriseMillis;
    public long sunsetMillis;

    public SunTimes(int status, long sunriseMillis, long sunsetMillis) {
        this.status = status;
        this.sunriseMillis = sunriseMillis;
        this.sunsetMillis = sunsetMillis;
    }

    public final void computeSunTimes(double latitude, double longitude, long nowMillis) {
        boolean night;
        // Days since the J2000 epoch.
        float days = (nowMillis - 946728000000L) / 8.64E7f;
        float meanAnomaly = 0.01720197f * days + 6.24006f;
        double anomaly = meanAnomaly;
        double center1 = Math.sin(anomaly) * 0.03341960161924362d + anomaly;
        double center2 = Math.sin(2.0f * meanAnomaly) * 0.00034906598739326d + center1;
        double eclipticLongitude = Math.sin(meanAnomaly * 3.0f) * 5.236000106378924e-06d + center2 + 1.796593063d + 3.141592653589793d;
        double longitudeOffset = -longitude / 360.0d;
        // Rounds to the nearest whole day at this longitude, then adds the same offsets back to
        // give the approximate transit day number.
        double approxTransit = Math.round(days - 0.0009f - longitudeOffset) + 0.0009f + longitudeOffset;
        double transitWithAnomaly = Math.sin(anomaly) * 0.0053d + approxTransit;
        double solarTransit = Math.sin(2.0d * eclipticLongitude) * -0.0069d + transitWithAnomaly;
        double sinEcliptic = Math.sin(eclipticLongitude);
        double declination = Math.asin(Math.sin(0.4092797040939331d) * sinEcliptic);
        double latitudeRad = 0.01745329238474369d * latitude;
        double sinHorizon = Math.sin(-0.10471975803375244d);
        double sinLatitude = Math.sin(latitudeRad);
        double numerator = sinHorizon - Math.sin(declination) * sinLatitude;
        double cosLatitude = Math.cos(latitudeRad);
        double cosHourAngle = numerator / (Math.cos(declination) * cosLatitude);
        // A cosine of 1 or more has no hour angle, so no times are produced and status is 1; a
        // cosine of -1 or less gives status 0.
        if (cosHourAngle >= 1.0d) {
            this.status = 1;
            this.sunriseMillis = -1L;
            this.sunsetMillis = -1L;
        } else if (cosHourAngle <= -1.0d) {
            this.status = 0;
            this.sunriseMillis = -1L;
            this.sunsetMillis = -1L;
        } else {
            // acos divided by 2π turns the hour angle into a fraction of a day; for example,
            // cosHourAngle 0.5 gives π/3, or 1/6 day, so the two times fall 4 hours either side of
            // transit.
            double hourAngle = (float) (Math.acos(cosHourAngle) / 6.283185307179586d);
            this.sunriseMillis = Math.round((solarTransit + hourAngle) * 8.64E7d) + 946728000000L;
            long sunsetTime = Math.round((solarTransit - hourAngle) * 8.64E7d) + 946728000000L;
            this.sunsetMillis = sunsetTime;
            // sunriseMillis holds transit plus the offset and sunsetMillis holds transit minus it,
            // so status is 0 only when now lies strictly between the two, and 1 otherwise.
            if (sunsetTime < nowMillis && this.sunriseMillis > nowMillis) {
                night = false;
            } else {
                night = true;
            }
            this.status = night ? 1 : 0;
        }
    }

    public SunTimes() {
    }
}
