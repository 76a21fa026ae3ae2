package life.ongo.android.app.models.local;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(bv = {1, 0, 3}, d1 = "\0Z\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0006\n\u0002\b\u0002\n\u0002\u0010 \n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0016\n\u0002\u0010\b\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\b\u0087\b\u0018\u00002\u00020\u0001BP\u0012\b\u0010\u0002\u001a\u0004\u0018\u00010\u0003\u0012\b\u0010\u0004\u001a\u0004\u0018\u00010\u0003\u0012\b\u0010\u0005\u001a\u0004\u0018\u00010\u0006\u0012\u0006\u0010\u0007\u001a\u00020\b\u0012\u0006\u0010\t\u001a\u00020\b\u0012\f\u0010\n\u001a\b\u0012\u0004\u0012\u00020\b0\u000b\u0012\r\u0010\f\u001a\t\u0018\u00010\r\u00a2\u0006\u0002\b\u000e\u00a2\u0006\u0002\u0010\u000fJ\u000b\u0010\u001c\u001a\u0004\u0018\u00010\u0003H\u00c6\u0003J\u000b\u0010\u001d\u001a\u0004\u0018\u00010\u0003H\u00c6\u0003J\u000b\u0010\u001e\u001a\u0004\u0018\u00010\u0006H\u00c6\u0003J\t\u0010\u001f\u001a\u00020\bH\u00c6\u0003J\t\u0010 \u001a\u00020\bH\u00c6\u0003J\u000f\u0010!\u001a\b\u0012\u0004\u0012\u00020\b0\u000bH\u00c6\u0003J\u0010\u0010\"\u001a\t\u0018\u00010\r\u00a2\u0006\u0002\b\u000eH\u00c6\u0003Jb\u0010#\u001a\u00020\u00002\n\b\u0002\u0010\u0002\u001a\u0004\u0018\u00010\u00032\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u00032\n\b\u0002\u0010\u0005\u001a\u0004\u0018\u00010\u00062\b\b\u0002\u0010\u0007\u001a\u00020\b2\b\b\u0002\u0010\t\u001a\u00020\b2\u000e\b\u0002\u0010\n\u001a\b\u0012\u0004\u0012\u00020\b0\u000b2\u000f\b\u0002\u0010\f\u001a\t\u0018\u00010\r\u00a2\u0006\u0002\b\u000eH\u00c6\u0001J\t\u0010$\u001a\u00020%H\u00d6\u0001J\u0013\u0010&\u001a\u00020'2\b\u0010(\u001a\u0004\u0018\u00010)H\u00d6\u0003J\t\u0010*\u001a\u00020%H\u00d6\u0001J\t\u0010+\u001a\u00020,H\u00d6\u0001J\u0019\u0010-\u001a\u00020.2\u0006\u0010/\u001a\u0002002\u0006\u00101\u001a\u00020%H\u00d6\u0001R\u0018\u0010\f\u001a\t\u0018\u00010\r\u00a2\u0006\u0002\b\u000e\u00a2\u0006\b\n\0\u001a\u0004\b\u0010\u0010\u0011R\u0011\u0010\t\u001a\u00020\b\u00a2\u0006\b\n\0\u001a\u0004\b\u0012\u0010\u0013R\u0017\u0010\n\u001a\b\u0012\u0004\u0012\u00020\b0\u000b\u00a2\u0006\b\n\0\u001a\u0004\b\u0014\u0010\u0015R\u0013\u0010\u0004\u001a\u0004\u0018\u00010\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u0016\u0010\u0017R\u0011\u0010\u0007\u001a\u00020\b\u00a2\u0006\b\n\0\u001a\u0004\b\u0018\u0010\u0013R\u0013\u0010\u0005\u001a\u0004\u0018\u00010\u0006\u00a2\u0006\b\n\0\u001a\u0004\b\u0019\u0010\u001aR\u0013\u0010\u0002\u001a\u0004\u0018\u00010\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u001b\u0010\u0017\u00a8\u00062", d2 = {"Llife/ongo/android/app/models/local/RunSummary;", "Landroid/os/Parcelable;", "startLocation", "Lcom/google/android/gms/maps/model/MarkerOptions;", "finishLocation", "route", "Lcom/google/android/gms/maps/model/PolylineOptions;", "maxElevation", "", "elevationGain", "elevationPoints", "", "cameraUpdate", "Lcom/google/android/gms/maps/CameraUpdate;", "Lkotlinx/android/parcel/RawValue;", "(Lcom/google/android/gms/maps/model/MarkerOptions;Lcom/google/android/gms/maps/model/MarkerOptions;Lcom/google/android/gms/maps/model/PolylineOptions;DDLjava/util/List;Lcom/google/android/gms/maps/CameraUpdate;)V", "getCameraUpdate", "()Lcom/google/android/gms/maps/CameraUpdate;", "getElevationGain", "()D", "getElevationPoints", "()Ljava/util/List;", "getFinishLocation", "()Lcom/google/android/gms/maps/model/MarkerOptions;", "getMaxElevation", "getRoute", "()Lcom/google/android/gms/maps/model/PolylineOptions;", "getStartLocation", "component1", "component2", "component3", "component4", "component5", "component6", "component7", "copy", "describeContents", "", "equals", "", "other", "", "hashCode", "toString", "", "writeToParcel", "", "parcel", "Landroid/os/Parcel;", "flags", "app_whitelabelRelease"}, k = 1, mv = {1, 1, 16})
public final class RunSummary implements Parcelable {
    public static final Parcelable.Creator CREATOR = new RunSummary.Creator();
    public final CameraUpdate cameraUpdate;
    public final double elevationGain;
    public final List<Double> elevationPoints;
    public final MarkerOptions finishLocation;
    public final double maxElevation;
    public final PolylineOptions route;
    public final MarkerOptions startLocation;

    @Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 1, 16})
    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            if (parcel != null) {
                MarkerOptions startLocation = parcel.readInt() != 0 ? MarkerOptions.CREATOR.createFromParcel(parcel) : null;
                MarkerOptions finishLocation = parcel.readInt() != 0 ? MarkerOptions.CREATOR.createFromParcel(parcel) : null;
                PolylineOptions route = parcel.readInt() != 0 ? PolylineOptions.CREATOR.createFromParcel(parcel) : null;
                double maxElevation = parcel.readDouble();
                double elevationGain = parcel.readDouble();
                int count = parcel.readInt();
                ArrayList<Double> elevationPoints = new ArrayList<>(count);
                while (true) {
                    int remaining = count - 1;
                    if (count == 0) {
                        break;
                    }
                    elevationPoints.add(Double.valueOf(parcel.readDouble()));
                    count = remaining;
                }
                CameraUpdate cameraUpdate = parcel.readInt() != 0 ? CameraUpdateFactory.newLatLngZoom(new LatLng(parcel.readDouble(), parcel.readDouble()), parcel.readFloat()) : null;
                return new RunSummary(startLocation, finishLocation, route, maxElevation, elevationGain, elevationPoints, cameraUpdate);
            }
            Intrinsics.checkNotNullParameter(parcel, "in");
            throw null;
        }

        @Override
        public final Object[] newArray(int size) {
            return new RunSummary[size];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof RunSummary) {
                RunSummary runSummary = (RunSummary) obj;
                return Intrinsics.areEqual(this.startLocation, runSummary.startLocation) && Intrinsics.areEqual(this.finishLocation, runSummary.finishLocation) && Intrinsics.areEqual(this.route, runSummary.route) && Double.compare(this.maxElevation, runSummary.maxElevation) == 0 && Double.compare(this.elevationGain, runSummary.elevationGain) == 0 && Intrinsics.areEqual(this.elevationPoints, runSummary.elevationPoints) && Intrinsics.areEqual(this.cameraUpdate, runSummary.cameraUpdate);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        MarkerOptions start = this.startLocation;
        int cameraHash = 0;
        int startHash = (start != null ? start.hashCode() : 0) * 31;
        MarkerOptions finish = this.finishLocation;
        int finishHash = (startHash + (finish != null ? finish.hashCode() : 0)) * 31;
        PolylineOptions polyline = this.route;
        int routeHash = (((((finishHash + (polyline != null ? polyline.hashCode() : 0)) * 31) + Double.hashCode(this.maxElevation)) * 31) + Double.hashCode(this.elevationGain)) * 31;
        List<Double> points = this.elevationPoints;
        int pointsHash = (routeHash + (points != null ? points.hashCode() : 0)) * 31;
        CameraUpdate camera = this.cameraUpdate;
        if (camera != null) {
            cameraHash = camera.hashCode();
        }
        return pointsHash + cameraHash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("RunSummary(startLocation=");
        builder.append(this.startLocation);
        builder.append(", finishLocation=");
        builder.append(this.finishLocation);
        builder.append(", route=");
        builder.append(this.route);
        builder.append(", maxElevation=");
        builder.append(this.maxElevation);
        builder.append(", elevationGain=");
        builder.append(this.elevationGain);
        builder.append(", elevationPoints=");
        builder.append(this.elevationPoints);
        builder.append(", cameraUpdate=");
        builder.append(this.cameraUpdate);
        builder.append(")");
        return builder.toString();
    }

    public RunSummary(MarkerOptions startLocation, MarkerOptions finishLocation, PolylineOptions route, double maxElevation, double elevationGain, List<Double> elevationPoints, CameraUpdate cameraUpdate) {
        if (elevationPoints != null) {
            this.startLocation = startLocation;
            this.finishLocation = finishLocation;
            this.route = route;
            this.maxElevation = maxElevation;
            this.elevationGain = elevationGain;
            this.elevationPoints = elevationPoints;
            this.cameraUpdate = cameraUpdate;
            return;
        }
        Intrinsics.checkNotNullParameter(elevationPoints, "elevationPoints");
        throw null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (parcel != null) {
            // Each nullable parcelable is preceded by a presence flag
            MarkerOptions start = this.startLocation;
            if (start != null) {
                parcel.writeInt(1);
                start.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }
            MarkerOptions finish = this.finishLocation;
            if (finish != null) {
                parcel.writeInt(1);
                finish.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }
            PolylineOptions polyline = this.route;
            if (polyline != null) {
                parcel.writeInt(1);
                polyline.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }
            parcel.writeDouble(this.maxElevation);
            parcel.writeDouble(this.elevationGain);
            List<Double> list = this.elevationPoints;
            parcel.writeInt(list.size());
            for (Double point : list) {
                parcel.writeDouble(point);
            }
            // A camera update is not Parcelable, so its centre and zoom are written
            CameraUpdate camera = this.cameraUpdate;
            if (camera != null) {
                parcel.writeInt(1);
                parcel.writeDouble(camera.getTarget().latitude);
                parcel.writeDouble(camera.getTarget().longitude);
                parcel.writeFloat(camera.getZoom());
            } else {
                parcel.writeInt(0);
            }
            return;
        }
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        throw null;
    }
}
