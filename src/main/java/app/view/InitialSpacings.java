/*
 * Parcelable pair of Spacing values, padding and margin, that can travel through a Parcel.
 * writeToParcel writes padding and then margin, and the nested creator reads them back in the same
 * order. It has value equality and a readable string form.
 */
package app.view;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class InitialSpacings implements Parcelable {

    /**
     * Picked up by the platform when unparcelling. The raw Creator type means callers cast its
     * results.
     */
    public static final Parcelable.Creator CREATOR = new InitialSpacingsCreator();
    public final Spacing padding;
    public final Spacing margin;

    /**
     * Both spacings start at zero on every side.
     */
    public InitialSpacings() {
        this(new Spacing(0, 0, 0, 0), new Spacing(0, 0, 0, 0));
    }

    public InitialSpacings(Spacing padding, Spacing margin) {
        Intrinsics.checkNotNullParameter(padding, "padding");
        Intrinsics.checkNotNullParameter(margin, "margin");
        this.padding = padding;
        this.margin = margin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof InitialSpacings) {
                InitialSpacings initialSpacings = (InitialSpacings) obj;
                if (Intrinsics.areEqual(this.padding, initialSpacings.padding) && Intrinsics.areEqual(this.margin, initialSpacings.margin)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Spacing padding = this.padding;
        int marginHash = 0;
        // A null spacing counts as 0. The padding hash is multiplied by 31 and the margin hash is
        // added.
        int hash = (padding != null ? padding.hashCode() : 0) * 31;
        Spacing margin = this.margin;
        if (margin != null) {
            marginHash = margin.hashCode();
        }
        return hash + marginHash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("InitialSpacings(padding=");
        sb.append(this.padding);
        sb.append(", margin=");
        sb.append(this.margin);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Each Spacing writes its own four ints, so the parcel holds padding's four values
        // followed by margin's four.
        this.padding.writeToParcel(parcel, 0);
        this.margin.writeToParcel(parcel, 0);
    }

    public static final class InitialSpacingsCreator implements Parcelable.Creator {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // Java evaluates the arguments left to right, so the first four ints become padding
            // and the next four become margin, matching the write order. Changing the order on
            // either side would swap the two spacings.
            return new InitialSpacings((Spacing) Spacing.CREATOR.createFromParcel(parcel), (Spacing) Spacing.CREATOR.createFromParcel(parcel));
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int size) {
            return new InitialSpacings[size];
        }
    }
}
