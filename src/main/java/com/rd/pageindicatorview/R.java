package com.rd.pageindicatorview;

public final class R {
    public static final class styleable {
        public static final int PageIndicatorView_piv_animationDuration = 13;
        public static final int PageIndicatorView_piv_animationType = 14;
        public static final int PageIndicatorView_piv_autoVisibility = 9;
        public static final int PageIndicatorView_piv_count = 3;
        public static final int PageIndicatorView_piv_dynamicCount = 4;
        public static final int PageIndicatorView_piv_interactiveAnimation = 12;
        public static final int PageIndicatorView_piv_orientation = 0;
        public static final int PageIndicatorView_piv_padding = 6;
        public static final int PageIndicatorView_piv_radius = 5;
        public static final int PageIndicatorView_piv_rtl_mode = 15;
        public static final int PageIndicatorView_piv_scaleFactor = 8;
        public static final int PageIndicatorView_piv_select = 2;
        public static final int PageIndicatorView_piv_selectedColor = 11;
        public static final int PageIndicatorView_piv_strokeWidth = 7;
        public static final int PageIndicatorView_piv_unselectedColor = 10;
        public static final int PageIndicatorView_piv_viewPager = 1;
        public static final int[] PageIndicatorView = {2130772372, 2130772373, 2130772374, 2130772375, 2130772376, 2130772377, 2130772378, 2130772379, 2130772380, 2130772381, 2130772382, 2130772383, 2130772384, 2130772385, 2130772386, 2130772387};
    }

    public static final class attr {
        public static final int piv_animationDuration = 2130772385;
        public static final int piv_animationType = 2130772386;
        public static final int piv_autoVisibility = 2130772381;
        public static final int piv_count = 2130772375;
        public static final int piv_dynamicCount = 2130772376;
        public static final int piv_interactiveAnimation = 2130772384;
        public static final int piv_orientation = 2130772372;
        public static final int piv_padding = 2130772378;
        public static final int piv_radius = 2130772377;
        public static final int piv_rtl_mode = 2130772387;
        public static final int piv_scaleFactor = 2130772380;
        public static final int piv_select = 2130772374;
        public static final int piv_selectedColor = 2130772383;
        public static final int piv_strokeWidth = 2130772379;
        public static final int piv_unselectedColor = 2130772382;
        public static final int piv_viewPager = 2130772373;
    }

    public static final class id {
        public static final int auto = 2131689522;
        public static final int color = 2131689555;
        public static final int drop = 2131689556;
        public static final int fill = 2131689540;
        public static final int horizontal = 2131689544;
        public static final int none = 2131689505;
        public static final int off = 2131689562;
        public static final int on = 2131689563;
        public static final int scale = 2131689557;
        public static final int slide = 2131689558;
        public static final int swap = 2131689559;
        public static final int thinWorm = 2131689560;
        public static final int vertical = 2131689545;
        public static final int worm = 2131689561;
    }
}
