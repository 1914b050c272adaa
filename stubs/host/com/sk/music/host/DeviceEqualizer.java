/*
 * The host's part of the device: the platform equalizer's fixed description, which Robolectric's
 * ShadowEqualizer leaves out (it knows only the band count; the level range and centre frequencies read as
 * 0 and an unset band level fails). These are the values of a common phone's five-band equalizer: levels
 * -1500..1500 mB, bands centred at 60 Hz, 230 Hz, 910 Hz, 3.6 kHz and 14 kHz, each starting flat. Levels the
 * app sets are kept by ShadowAudioEffect. Registered for every test in src/test/resources/robolectric.properties.
 * Not part of the app.
 */
package com.sk.music.host;

import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

@Implements(Equalizer.class)
public class DeviceEqualizer extends ShadowEqualizer {
    private static final int[] CENTER_MILLI_HERTZ = {60000, 230000, 910000, 3600000, 14000000};

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
        ByteBuffer key = parameter.duplicate().order(ByteOrder.nativeOrder());
        int param = key.getInt(0);
        int band = key.remaining() == 8 ? key.getInt(4) : -1;
        ByteBuffer value = ByteBuffer.allocate(4).order(ByteOrder.nativeOrder());
        if (param == Equalizer.PARAM_LEVEL_RANGE) {
            value.putShort((short) -1500).putShort((short) 1500);
        } else if (param == Equalizer.PARAM_BAND_LEVEL && band >= 0 && band < CENTER_MILLI_HERTZ.length) {
            value.putShort((short) 0);
        } else if (param == Equalizer.PARAM_CENTER_FREQ && band >= 0 && band < CENTER_MILLI_HERTZ.length) {
            value.putInt(CENTER_MILLI_HERTZ[band]);
        } else {
            return super.getDefaultParameter(parameter);
        }
        value.flip();
        return Optional.of(value);
    }
}
