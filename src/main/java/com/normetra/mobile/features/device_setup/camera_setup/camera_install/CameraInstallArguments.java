/*
 * Carries the settings for launching the camera install flow. Static factories fill the model,
 * name, serial, UUID or Wi-Fi name for a given entry point, chainable setters add flags, and
 * CameraInstaller copies every getter into intent extras. Factories write the fields inherited
 * from CameraArguments directly. The defaults leave test-and-name mode allowed, all three camera
 * kinds shown and the launch source set to OTHER, so a caller only sets what differs.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install;

import com.normetra.mobile.data.models.local.CameraArguments;
import com.normetra.mobile.data.models.local.enums.CameraInstallLaunchSource;
import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.network.common.responses.CameraSettings;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.network.yodaservice.common.SS3Sensor;
import com.normetra.mobile.utils.DevicesUtility;

import java.util.Objects;

public class CameraInstallArguments extends CameraArguments {
   /**
    * Fixed at construction; the two finishSetup factories and withOnlyDoorbells always pass false.
    */
   private final boolean mConfirmLocation;
   private String mCameraSerial;
   private boolean mFinishSetup;
   private boolean mIsTestAndNameModeAllowed = true;
   private boolean mIsSingleCameraInstallFlow;
   /**
    * Must stay non-null, because CameraInstaller sends it through ordinal() and would throw on
    * null.
    */
   private CameraInstallLaunchSource mCameraInstallLaunchSource = CameraInstallLaunchSource.OTHER;
   private boolean mLaunchDirectlyToNaming;
   /**
    * These three filters all start true; only withOnlyDoorbells narrows them, to doorbells alone.
    */
   private boolean mShowIndoorCameras = true;
   private boolean mShowOutdoorCameras = true;
   private boolean mShowDoorbells = true;

   public CameraInstallArguments(boolean confirmLocation) {
      this.mConfirmLocation = confirmLocation;
   }

   public static CameraInstallArguments withModel(boolean confirmLocation, SsCameraModel model) {
      CameraInstallArguments camera = new CameraInstallArguments(confirmLocation);
      camera.mCameraModel = model;
      return camera;
   }

   /**
    * Sets only the confirm flag and the model; every other field keeps its default.
    */
   public static CameraInstallArguments withModelFullSetup(boolean confirmLocation, SsCameraModel model) {
      CameraInstallArguments camera = new CameraInstallArguments(confirmLocation);
      camera.mCameraModel = model;
      return camera;
   }

   /**
    * Copies model and UUID from the camera and name and Wi-Fi SSID from its settings, so both
    * camera and camera.getCameraSettings() must be non-null; the serial is left null.
    */
   public static CameraInstallArguments withCamera(boolean confirmLocation, SsCamera camera) {
      CameraInstallArguments args = new CameraInstallArguments(confirmLocation);
      args.mCameraModel = camera.getModel();
      args.mCameraUuid = camera.getUuid();
      CameraSettings cameraSettings = camera.getCameraSettings();
      args.mCameraName = cameraSettings.getCameraName();
      args.mWifiName = cameraSettings.getWifiSsid();
      return args;
   }

   /**
    * Builds finish-setup arguments from explicit values: confirmLocation is false, mFinishSetup is
    * true, and UUID and Wi-Fi name stay null.
    */
   public static CameraInstallArguments finishSetup(String cameraSerial, SsCameraModel model, String cameraName) {
      CameraInstallArguments args = new CameraInstallArguments(false);
      args.mFinishSetup = true;
      args.mCameraSerial = cameraSerial;
      args.mCameraModel = model;
      args.mCameraName = cameraName;
      return args;
   }

   /**
    * A null sensor still yields finish-setup arguments, just with no model, name or serial;
    * otherwise the model is looked up from the sensor type through DevicesUtility.
    */
   public static CameraInstallArguments finishSetup(SS3Sensor cameraSensor) {
      CameraInstallArguments args = new CameraInstallArguments(false);
      args.mFinishSetup = true;
      if (cameraSensor != null) {
         args.mCameraModel = DevicesUtility.getCameraModelForType(cameraSensor.getType());
         args.mCameraName = cameraSensor.getName();
         args.mCameraSerial = cameraSensor.getSerial();
      }
      return args;
   }

   /**
    * Example: the result has confirmLocation false, showDoorbells true, showIndoorCameras and
    * showOutdoorCameras false, and no model set.
    */
   public static CameraInstallArguments withOnlyDoorbells(){
      CameraInstallArguments args = new CameraInstallArguments(false);
      args.mShowDoorbells = true;
      args.mShowIndoorCameras = false;
      args.mShowOutdoorCameras = false;
      return args;
   }

   public boolean isConfirmLocation() {
      return mConfirmLocation;
   }

   public String getCameraSerial() {
      return mCameraSerial;
   }

   public boolean isFinishSetup() {
      return mFinishSetup;
   }

   /**
    * Setters here return this so calls can chain after a factory, as in withModel(false,
    * m).setLaunchSource(s).
    */
   public CameraInstallArguments setTestAndNameAllowed(boolean canRunTestAndName) {
      this.mIsTestAndNameModeAllowed = canRunTestAndName;
      return this;
   }


   public boolean isTestAndNameModeAllowed() {
      return this.mIsTestAndNameModeAllowed;
   }

   public CameraInstallArguments setIsSingleCameraInstallFlow(boolean isSingleCameraInstallFlow) {
      this.mIsSingleCameraInstallFlow = isSingleCameraInstallFlow;
      return this;
   }

   public boolean isSingleCameraInstallFlow() {
      return this.mIsSingleCameraInstallFlow;
   }


   public CameraInstallArguments setLaunchSource(CameraInstallLaunchSource launchSource) {
      this.mCameraInstallLaunchSource = launchSource;
      return this;
   }

   public CameraInstallLaunchSource getCameraInstallLaunchSource() {
      return this.mCameraInstallLaunchSource;
   }

   /**
    * Equality uses the superclass state plus only the confirm, finish-setup and serial fields; the
    * test-and-name, single-flow, launch-source, naming and filter flags are ignored, so arguments
    * that differ only in those compare equal. The exact class must match, so an instance of a
    * subclass never equals a plain CameraInstallArguments.
    */
   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      }

      if (o != null && this.getClass() == o.getClass()) {
         if (!super.equals(o)) {
            return false;
         }

         CameraInstallArguments that = (CameraInstallArguments)o;
         return this.mConfirmLocation == that.mConfirmLocation && this.mFinishSetup == that.mFinishSetup && Objects.equals(this.mCameraSerial, that.mCameraSerial);
      } else {
         return false;
      }
   }

   /**
    * Hashes the same fields that equals compares, so equal objects get equal hash codes.
    */
   @Override
   public int hashCode() {
      return Objects.hash(super.hashCode(), this.mConfirmLocation, this.mCameraSerial, this.mFinishSetup);
   }

   public CameraInstallArguments setLaunchDirectlyToNaming(boolean directlyToNaming) {
      this.mLaunchDirectlyToNaming = directlyToNaming;
      return this;
   }

   public boolean hasToLaunchDirectlyToNaming() {
      return this.mLaunchDirectlyToNaming;
   }

   /**
    * Overwrites any serial a factory set; a null serial is stored as is.
    */
   public CameraInstallArguments setCameraSerialNumber(String serial){
      this.mCameraSerial = serial;
      return this;
   }

   public boolean showIndoorCameras(){
      return mShowIndoorCameras;
   }

   public boolean showOutdoorCameras(){
      return mShowOutdoorCameras;
   }

   public boolean showDoorbells(){
      return mShowDoorbells;
   }
}
