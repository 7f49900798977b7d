package com.q42.android.scrollingimageview;

public final class R
{
    public static final class attr
    {
        public static final int randomness = 2130969315;
        public static final int sceneLength = 2130969398;
        public static final int speed = 2130969474;
        public static final int src = 2130969500;

        private attr()
        {
        }
    }

    public static final class styleable
    {
        public static final int[] ParallaxView = {2130969315, 2130969398, 2130969474, 2130969500};
        public static final int ParallaxView_randomness = 0;
        public static final int ParallaxView_sceneLength = 1;
        public static final int ParallaxView_speed = 2;
        public static final int ParallaxView_src = 3;

        private styleable()
        {
        }
    }

    private R()
    {
    }
}
