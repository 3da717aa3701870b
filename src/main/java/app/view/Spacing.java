/*
 * Immutable four-sided spacing (left, top, right, bottom) in ints, with value equality, a hash and
 * Parcel support. writeToParcel and the nested creator must agree on field order.
 */
package app.view;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class Spacing implements Parcelable {

    public static final Parcelable.Creator CREATOR = new SpacingCreator();
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public Spacing() {
        this(0, 0, 0, 0);
    }

    public Spacing(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Spacing) {
                Spacing spacing = (Spacing) obj;
                if (this.left == spacing.left && this.top == spacing.top && this.right == spacing.right && this.bottom == spacing.bottom) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the four sides with a factor of 31. For example, Spacing(1, 2, 3, 4) gives ((1 *
        // 31 + 2) * 31 + 3) * 31 + 4 = 31810.
        return (((((this.left * 31) + this.top) * 31) + this.right) * 31) + this.bottom;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Spacing(left=");
        sb.append(this.left);
        sb.append(", top=");
        sb.append(this.top);
        sb.append(", right=");
        sb.append(this.right);
        sb.append(", bottom=");
        sb.append(this.bottom);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Written in the order left, top, right, bottom, which createFromParcel reads back in the
        // same order.
        parcel.writeInt(this.left);
        parcel.writeInt(this.top);
        parcel.writeInt(this.right);
        parcel.writeInt(this.bottom);
    }

    public static final class SpacingCreator implements Parcelable.Creator {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // The four readInt calls run left to right as arguments, so they fill left, top, right
            // and bottom in the same order they were written.
            return new Spacing(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt());
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int size) {
            return new Spacing[size];
        }
    }
}
