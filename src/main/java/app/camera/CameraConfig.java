/*
 * Carries camera settings as an immutable value: a non-null aspect ratio, an optional resolution,
 * an optional size filter and an integer orientation. The constructor is package-private, so code
 * outside the package builds instances through the nested builder, which starts from defaults or
 * from an existing config and makes a new config on each build call.
 */
package app.camera;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public final class CameraConfig {

    @NonNull
    private final AspectRatio aspectRatio;

    @Nullable
    private final Resolution resolution;

    @Nullable
    private final SizeFilter sizeFilter;

    private final int orientation;


    /**
     * Stores the arguments without checks, so callers in this package must pass a non-null aspect
     * ratio themselves.
     */
    CameraConfig(@NonNull final AspectRatio aspectRatio, @Nullable final Resolution resolution,
                 @Nullable final SizeFilter sizeFilter, final int orientation) {
        this.aspectRatio = aspectRatio;
        this.resolution = resolution;
        this.sizeFilter = sizeFilter;
        this.orientation = orientation;
    }

    @NonNull
    public AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    @Nullable
    public Resolution getResolution() {
        return resolution;
    }

    public int getOrientation() {
        return orientation;
    }

    @Nullable
    public SizeFilter getSizeFilter() {
        return sizeFilter;
    }


    @Retention(RetentionPolicy.SOURCE)
    @RequiresApi
    public @interface ConfigQualifier {
    }

    public static final class CameraConfigBuilder {

        /**
         * Defaults to PORTRAIT so that build yields an aspect ratio even when setAspectRatio is
         * never called; resolution and size filter start null and orientation zero.
         */
        @Nullable
        private AspectRatio aspectRatio = AspectRatio.PORTRAIT;

        @Nullable
        private Resolution resolution = null;

        @Nullable
        private SizeFilter sizeFilter = null;

        private int orientation = 0;

        @NonNull
        @RequiresApi
        public static CameraConfigBuilder fromConfig(@NonNull final CameraConfig config) {
            return new CameraConfigBuilder(config);
        }

        @NonNull
        public CameraConfig build() {
            // Each call makes a new config from the current field values, so one builder can
            // produce several configs.
            return new CameraConfig(aspectRatio, resolution, sizeFilter, orientation);
        }

        public CameraConfigBuilder() {
        }

        private CameraConfigBuilder(@NonNull final CameraConfig config) {
            aspectRatio = config.getAspectRatio();
            resolution = config.getResolution();
            sizeFilter = config.getSizeFilter();
            orientation = config.getOrientation();
        }

        @NonNull
        public CameraConfigBuilder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        @NonNull
        public CameraConfigBuilder setAspectRatio(@NonNull AspectRatio aspectRatio) {
            this.aspectRatio = aspectRatio;
            return this;
        }

        @NonNull
        public CameraConfigBuilder setSizeFilter(@NonNull SizeFilter sizeFilter) {
            this.sizeFilter = sizeFilter;
            return this;
        }

        @NonNull
        public CameraConfigBuilder setResolution(@NonNull Resolution resolution) {
            this.resolution = resolution;
            return this;
        }


    }

}
