/*
 * Stand-in for the voice changer's native "soundstretch" library (not served): converts a 16-bit
 * PCM WAV file with Debian's SoundTouch, through its C API, and writes the result as a WAV file.
 */
#include <jni.h>
#include <stdio.h>
#include <stdint.h>
#include <string.h>
#include <SoundTouchDLL.h>

#define BLOCK 4096

static uint32_t le32(const unsigned char *p) {
	return p[0] | p[1] << 8 | p[2] << 16 | (uint32_t) p[3] << 24;
}

static void put32(unsigned char *p, uint32_t v) {
	p[0] = v; p[1] = v >> 8; p[2] = v >> 16; p[3] = v >> 24;
}

static void write_header(FILE *f, int channels, uint32_t rate, uint32_t data_size) {
	unsigned char h[44];
	memcpy(h, "RIFF\0\0\0\0WAVEfmt \x10\0\0\0\x01\0", 22);
	put32(h + 4, 36 + data_size);
	h[22] = channels; h[23] = 0;
	put32(h + 24, rate);
	put32(h + 28, rate * channels * 2);
	h[32] = channels * 2; h[33] = 0; h[34] = 16; h[35] = 0;
	memcpy(h + 36, "data", 4);
	put32(h + 40, data_size);
	fseek(f, 0, SEEK_SET);
	fwrite(h, 1, 44, f);
}

/* Finds the format and the data of a WAV file; returns 0 unless it is 16-bit PCM. */
static int read_header(FILE *f, int *channels, uint32_t *rate) {
	unsigned char h[16];
	if (fread(h, 1, 12, f) != 12 || memcmp(h, "RIFF", 4) || memcmp(h + 8, "WAVE", 4))
		return 0;
	*channels = 0;
	while (fread(h, 1, 8, f) == 8) {
		uint32_t size = le32(h + 4);
		if (!memcmp(h, "data", 4))
			return *channels;
		if (!memcmp(h, "fmt ", 4) && size >= 16) {
			if (fread(h, 1, 16, f) != 16 || h[0] != 1 || h[14] != 16)
				return 0;
			*channels = h[2];
			*rate = le32(h + 4);
			size -= 16;
		}
		fseek(f, size + (size & 1), SEEK_CUR);
	}
	return 0;
}

static uint32_t drain(HANDLE st, FILE *out, short *buf, int channels) {
	uint32_t bytes = 0, n;
	while ((n = soundtouch_receiveSamples_i16(st, buf, BLOCK / channels)) > 0)
		bytes += fwrite(buf, 2 * channels, n, out) * 2 * channels;
	return bytes;
}

JNIEXPORT void JNICALL Java_org_tecunhuman_AndroidJNI_process(JNIEnv *env, jobject self,
		jstring in, jstring out, jfloat tempo, jfloat pitch, jfloat rate) {
	const char *in_name = (*env)->GetStringUTFChars(env, in, NULL);
	const char *out_name = (*env)->GetStringUTFChars(env, out, NULL);
	FILE *src = fopen(in_name, "rb"), *dst = NULL;
	int channels;
	uint32_t sample_rate, data_size = 0;
	if (src && read_header(src, &channels, &sample_rate) && (dst = fopen(out_name, "wb"))) {
		short buf[BLOCK];
		size_t n;
		HANDLE st = soundtouch_createInstance();
		soundtouch_setSampleRate(st, sample_rate);
		soundtouch_setChannels(st, channels);
		soundtouch_setTempo(st, tempo);
		soundtouch_setPitchSemiTones(st, pitch);
		soundtouch_setRate(st, rate);
		write_header(dst, channels, sample_rate, 0);
		while ((n = fread(buf, 2 * channels, BLOCK / channels, src)) > 0) {
			soundtouch_putSamples_i16(st, buf, n);
			data_size += drain(st, dst, buf, channels);
		}
		soundtouch_flush(st);
		data_size += drain(st, dst, buf, channels);
		soundtouch_destroyInstance(st);
		write_header(dst, channels, sample_rate, data_size);
		fclose(dst);
	}
	if (src)
		fclose(src);
	(*env)->ReleaseStringUTFChars(env, in, in_name);
	(*env)->ReleaseStringUTFChars(env, out, out_name);
}
