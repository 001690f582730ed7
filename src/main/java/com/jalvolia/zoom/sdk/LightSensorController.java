/*
 * Watches for low light during a face session using two sources. One is the hardware light sensor,
 * which counts a reading under 3 as dark; the other is a once-a-second average of the camera frame
 * bytes, which counts an average under 75 as dark. A dark reading from either starts a single 200
 * ms timer, which calls the LowLightCallback once and then stops everything; a bright reading
 * cancels a pending timer. start supplies the callback and the frame source and starts both
 * inputs. stop releases the sensor, cancels both timers and clears the callback, so a later timer
 * does nothing.
 */
package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public final class LightSensorController implements SensorEventListener {
    public boolean listenerRegistered; public Sensor lightSensor;
    public Timer lightTimer; public FaceSession frameSource;
    public boolean stopped; public SensorManager sensorManager;
    /**
     * readingCount counts brightness ticks since the last sensor event. onSensorChanged resets it
     * to 0, and checkFrameBrightness increments it first.
     */
    public Timer timer; public int readingCount = 0;
    public LowLightCallback callback;

    public LightSensorController(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        stopped = false;
        listenerRegistered = false;
        readingCount = 0;
    }

    // Runs once a second and measures the brightness of the latest camera frame.
    public static void checkFrameBrightness(LightSensorController controller) {
        controller.readingCount++;
        if (controller.frameSource != null) {
            boolean registered = controller.listenerRegistered;
            // With a light sensor the frame is only used when the sensor has not reported since the last tick
            if (!registered || registered && controller.readingCount > 1) {
                FaceSession.FrameData frame = controller.frameSource.getFrameData();
                if (frame != null) {
                    byte[] pixels = frame.data;
                    // The product of the frame's offset and length fields is treated as the byte
                    // count. Only every fourth byte from index 0 is sampled, so 400 bytes give 100
                    // samples.
                    int pixelCount = frame.offset * frame.length;
                    int sampleCount = pixelCount / 4;
                    float average = 0.0f;
                    int partialSum = 0;
                    for (int index = 1; index <= pixelCount; index += 4) {
                        partialSum += pixels[index - 1] & 0xff;
                        if (index % 8421504 == 0) {
                            average += (float) partialSum / sampleCount;
                            partialSum = 0;
                        }
                    }
                    // The leftover partial sum divided by sampleCount gives the mean. Example: 100
                    // samples of 60 give 6000 / 100 = 60, which is below 75, so a low-light check
                    // is scheduled. With an empty frame the sum is 0 / 0, which is NaN in float;
                    // the cast gives 0, so an empty frame also counts as dark.
                    if ((int) (average + (float) partialSum / sampleCount) < 75) {
                        controller.scheduleLowLightCheck();
                        return;
                    }
                    // A bright enough frame drops any pending low-light timer, so the callback
                    // does not fire from an earlier dark reading.
                    Timer pending = controller.timer;
                    if (pending != null) {
                        pending.cancel();
                        controller.timer = null;
                    }
                }
            }
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        if (!stopped) {
            // Resetting the counter makes the next once-a-second tick skip frame analysis while
            // the sensor keeps reporting.
            readingCount = 0;
            // For a TYPE_LIGHT sensor, values[0] is the ambient light level in lux.
            if (sensorEvent.values[0] < 3.0f) {
                scheduleLowLightCheck();
            } else if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }

    public final void start(LowLightCallback lowLightCallback, FaceSession faceSession) {
        callback = lowLightCallback;
        frameSource = faceSession;
        if (lightSensor != null) {
            // new Handler() binds to the calling thread's Looper, so start must run on a thread
            // that has one. Registration happens 50 ms later, but listenerRegistered is set at
            // once. Delay 0 is SensorManager.SENSOR_DELAY_FASTEST.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    sensorManager.registerListener(LightSensorController.this, lightSensor, 0);
                }
            }, 50);
            listenerRegistered = true;
        }
        lightTimer = new Timer();
        TimerTask brightnessTask = new TimerTask() {
            @Override
            public final void run() {
                checkFrameBrightness(LightSensorController.this);
            }
        };
        // The first brightness check runs after 500 ms, then every 1000 ms at a fixed rate on the
        // Timer's own thread.
        lightTimer.scheduleAtFixedRate(brightnessTask, 500, 1000);
    }

    private void scheduleLowLightCheck() {
        // Only one timer is pending at a time, so repeated dark readings neither restart nor stack
        // the 200 ms delay.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public final void run() {
                    // callback is null after stop, so a timer that fires late does nothing. After
                    // the callback runs, stop shuts down both inputs, which makes the notice
                    // one-shot.
                    if (callback != null) {
                        callback.onLowLight();
                        stop();
                    }
                }
            }, 200);
        }
    }

    public final void stop() {
        stopped = true;
        // The sensor is copied to a local and the field is cleared, so a second stop does not
        // unregister again. The unregister call runs on the AsyncTask thread pool rather than the
        // calling thread.
        final Sensor sensor = lightSensor;
        if (sensor != null) {
            lightSensor = null;
            Runnable unregisterTask = new Runnable() {
                @Override
                public final void run() {
                    sensorManager.unregisterListener(LightSensorController.this, sensor);
                }
            };
            new RunnableTask(unregisterTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (lightTimer != null) {
            lightTimer.cancel();
            lightTimer = null;
        }
        callback = null;
    }

    public interface LowLightCallback {
        void onLowLight();
    }
}
