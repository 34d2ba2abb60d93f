// Stand-in for the Google Maps SDK (no Google Play services here): a circle as the map keeps it.
package com.google.android.gms.maps.model;

public final class Circle {
    private final LatLng center;
    private final double radius;
    private final int strokeColor;
    private final int fillColor;
    private final float strokeWidth;

    /** Made by the map: copies the options. */
    public Circle(CircleOptions options) {
        this.center = options.getCenter();
        this.radius = options.getRadius();
        this.strokeColor = options.getStrokeColor();
        this.fillColor = options.getFillColor();
        this.strokeWidth = options.getStrokeWidth();
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    @Override
    public String toString() {
        return "Circle{center=" + center + ", radius=" + radius + " m, stroke=#"
                + Integer.toHexString(strokeColor) + ", fill=#" + Integer.toHexString(fillColor) + "}";
    }
}
