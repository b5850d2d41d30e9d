/*
 * Reads a string of '0' and '1' characters as a bit stream, most significant bit first, advancing
 * bitPosition with each read. Each read first checks that enough characters remain and throws
 * IllegalArgumentException if they don't, leaving the position unchanged. The first constructor
 * argument is the starting position.
 */
package app.tracking;

import androidx.media3.exoplayer.audio.m;

import java.util.Locale;

public final class BitReader {

    public int bitPosition;
    public String bits;

    public BitReader(int targetSideType, String value) {
        com.mbridge.msdk.video.bt.component.e.q(targetSideType, "targetSideType");
        this.bitPosition = targetSideType;

        Locale locale = Locale.ENGLISH;
        this.bits = m.o(locale, "ENGLISH", value, locale, "this as java.lang.String).toLowerCase(locale)");
    }

    public void ensureAvailable(int x) {
        // With position 6, reading 3 bits of an 8-character string gives 9 > 8 and throws; reading
        // 2 gives exactly 8 and succeeds.
        int y = this.bitPosition + x;
        if (y > this.bits.length()) {
            throw new IllegalArgumentException("Not enough bits");
        }
    }

    public boolean readFlag() {
        ensureAvailable(1);
        // Any character other than '1' reads as false.
        return this.bits.charAt(this.bitPosition++) == '1';
    }

    public int readBits(int num) {
        ensureAvailable(num);
        int result = 0;
        for (int i = 0; i < num; i++) {
            boolean on = this.bits.charAt(this.bitPosition++) == '1';
            // Each bit shifts earlier bits left; "101" yields 1, then 2, then 5.
            result = (result << 1) | (on ? 1 : 0);
        }
        return result;
    }

    public void skipBits(int num) {
        ensureAvailable(num);
        this.bitPosition += num;
    }

    public BitReader() {
    }
}
