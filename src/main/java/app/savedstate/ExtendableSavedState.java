/*
 * Carries a map of string keys to Bundles alongside a view's parent saved state. writeToParcel
 * writes the parent state, then the entry count, then keys and Bundles as parallel arrays; the
 * parcel constructor reads them back in that order, so both sides must keep the same layout.
 */
package app.savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.ArrayMap;
import androidx.customview.view.AbsSavedState;
import text.LogTextBuilder;

public class ExtendableSavedState extends AbsSavedState {
   public static final Creator<ExtendableSavedState> CREATOR;
   public final ArrayMap<String, Bundle> states;

   static {
      CREATOR = new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
         public ExtendableSavedState createFromParcel(Parcel parcel) {
            return new ExtendableSavedState(parcel, (ClassLoader)null);
         }

         public ExtendableSavedState createFromParcel(Parcel parcel, ClassLoader loader) {
            return new ExtendableSavedState(parcel, loader);
         }

         public ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
         }
      };
   }

   /**
    * Reads in writeToParcel's order: super takes the parent state, then count, keys and Bundles.
    * Example: count 2 with keys ["a","b"] and Bundles [b1,b2] yields a→b1 and b→b2.
    */
   public ExtendableSavedState(Parcel parcel, ClassLoader loader) {
      super(parcel, loader);
      int count = parcel.readInt();
      String[] keys = new String[count];
      parcel.readStringArray(keys);
      Bundle[] bundles = new Bundle[count];
      parcel.readTypedArray(bundles, Bundle.CREATOR);
      this.states = new ArrayMap<>(count);

      for(int i = 0; i < count; ++i) {
         this.states.put(keys[i], bundles[i]);
      }

   }

   /**
    * Used when saving: the map starts empty for callers to fill before the state is written.
    */
   public ExtendableSavedState(Parcelable superState) {
      super(superState);
      this.states = new ArrayMap<>();
   }

   public String toString() {
      StringBuilder builder = LogTextBuilder.create("ExtendableSavedState{");
      builder.append(Integer.toHexString(System.identityHashCode(this)));
      builder.append(" states=");
      builder.append(this.states);
      builder.append("}");
      return builder.toString();
   }

   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeParcelable(getSuperState(), flags);
      int count = this.states.size();
      parcel.writeInt(count);
      String[] keys = new String[count];
      Bundle[] bundles = new Bundle[count];

      // ArrayMap exposes entries by index, so keyAt(i) and valueAt(i) keep each key aligned with
      // its Bundle in the two arrays.
      for(int i = 0; i < count; ++i) {
         keys[i] = this.states.keyAt(i);
         bundles[i] = this.states.valueAt(i);
      }

      parcel.writeStringArray(keys);
      parcel.writeTypedArray(bundles, 0);
   }
}
