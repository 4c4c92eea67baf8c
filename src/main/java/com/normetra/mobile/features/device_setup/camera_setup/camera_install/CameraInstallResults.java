/*
 * Parcelable outcome of the camera install flow: the installed camera model, which may be null,
 * and a cancelled flag. CameraInstaller reads it back from the "results" extra of the returned
 * intent.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install;

import android.os.Parcel;
import android.os.Parcelable;

import com.normetra.mobile.network.data.PbCameraModel;

public class CameraInstallResults implements Parcelable {
   private final PbCameraModel mCameraModel;
   private final boolean isCancelled;
   public static final Creator<CameraInstallResults> CREATOR = new Creator<CameraInstallResults>() {
      @Override
      public CameraInstallResults createFromParcel(Parcel in) {
         return new CameraInstallResults(in);
      }

      @Override
      public CameraInstallResults[] newArray(int size) {
         return new CameraInstallResults[size];
      }
   };

   public CameraInstallResults(PbCameraModel model, boolean isCancelled) {
      this.mCameraModel = model;
      this.isCancelled = isCancelled;
   }

   public PbCameraModel getCameraModel() {
      return this.mCameraModel;
   }

   public boolean isCancelled() {
      return this.isCancelled;
   }

   /**
    * Reads the fields in the order writeToParcel writes them: the model as a Serializable, then
    * the flag as an int where any non-zero value means cancelled. Changing one order without the
    * other corrupts the result.
    */
   private CameraInstallResults(Parcel in) {
      this.mCameraModel = (PbCameraModel) in.readSerializable();
      this.isCancelled = in.readInt() != 0;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeSerializable(this.mCameraModel);
      dest.writeInt(this.isCancelled ? 1 : 0);
   }
}
