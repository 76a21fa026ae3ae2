// Stand-in for the Maps SDK's PolylineOptions (Play services is a host these machines lack): a line
// through points, Parcelable as RunSummary writes it.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions implements Parcelable {
    public static final Creator<PolylineOptions> CREATOR = new Creator<PolylineOptions>() {
        @Override
        public PolylineOptions createFromParcel(Parcel parcel) {
            PolylineOptions options = new PolylineOptions().width(parcel.readFloat()).zIndex(parcel.readFloat()).color(parcel.readInt());
            for (int count = parcel.readInt(); count > 0; count--) {
                options.points.add(new LatLng(parcel.readDouble(), parcel.readDouble()));
            }
            return options;
        }

        @Override
        public PolylineOptions[] newArray(int size) {
            return new PolylineOptions[size];
        }
    };

    private final List<LatLng> points = new ArrayList<>();
    private float width = 10f;
    private float zIndex;
    private int color = 0xff000000;

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Only width, z-index, colour and points go into the parcel; the Maps SDK's class also has
        // visibility, geodesic and cap settings, which this stub neither keeps nor parcels.
        parcel.writeFloat(width);
        parcel.writeFloat(zIndex);
        parcel.writeInt(color);
        parcel.writeInt(points.size());
        for (LatLng point : points) {
            parcel.writeDouble(point.latitude);
            parcel.writeDouble(point.longitude);
        }
    }
}
