/*
 * Registers for accelerometer and magnetometer readings between start and stop and keeps the
 * latest reading of each. Once both have arrived, it turns them into an azimuth and passes it to
 * the single callback set through setOnOrientationListener.
 */
package com.altetro.moyou.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Heading listener for the map's my-location arrow. It reads the rotation of the device from the
 * accelerometer and magnetic field sensors and reports the azimuth in degrees (0 = north,
 * clockwise) when it changes by at least one degree.
 */
public class MyOrientationListener implements SensorEventListener {

    private final SensorManager mSensorManager;
    private OnOrientationListener mOnOrientationListener;
    private boolean isStart;
    /**
     * NaN marks that nothing has been reported yet, so the first computed heading is always
     * delivered.
     */
    private float lastX = Float.NaN;
    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    private boolean hasGravity;
    private boolean hasGeomagnetic;

    public MyOrientationListener(Context context) {
        // The application context is used so this listener does not keep an activity alive.
        mSensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
    }

    public void start() {
        // Repeated start calls don't register twice. isStart becomes true even on a device with
        // neither sensor, and then no heading ever arrives.
        if (mSensorManager == null || isStart) {
            return;
        }
        Sensor accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (accelerometer != null) {
            mSensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
        if (magnetic != null) {
            mSensorManager.registerListener(this, magnetic, SensorManager.SENSOR_DELAY_UI);
        }
        isStart = true;
    }

    public void stop() {
        if (mSensorManager != null) {
            // Removes this listener from both sensors at once.
            mSensorManager.unregisterListener(this);
        }
        isStart = false;
    }

    public boolean isStart() {
        return isStart;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(event.values, 0, gravity, 0, 3);
            hasGravity = true;
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, geomagnetic, 0, 3);
            hasGeomagnetic = true;
        }
        // Nothing is computed until each sensor has reported at least once. After that, every
        // event recomputes with the newest value of one sensor and the last stored value of the
        // other.
        if (!hasGravity || !hasGeomagnetic) {
            return;
        }
        float[] r = new float[9];
        // getRotationMatrix returns false when the readings can't define an orientation, for
        // example in free fall; that event is dropped.
        if (!SensorManager.getRotationMatrix(r, null, gravity, geomagnetic)) {
            return;
        }
        float[] orientation = new float[3];
        SensorManager.getOrientation(r, orientation);
        float x = (float) Math.toDegrees(orientation[0]);
        // The azimuth comes back between -180 and 180 degrees; -90 becomes 270, so headings run
        // from 0 to 360.
        if (x < 0) {
            x += 360;
        }
        // Small jitter is filtered: from 10.0, a reading of 10.5 is dropped and 11.0 is reported.
        // Crossing north counts as a large change, so 0.2 after 359.6 is reported.
        if (Float.isNaN(lastX) || Math.abs(x - lastX) >= 1.0f) {
            lastX = x;
            if (mOnOrientationListener != null) {
                mOnOrientationListener.onOrientationChanged(x);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void setOnOrientationListener(OnOrientationListener onOrientationListener) {
        mOnOrientationListener = onOrientationListener;
    }

    public interface OnOrientationListener {
        void onOrientationChanged(float x);
    }
}
