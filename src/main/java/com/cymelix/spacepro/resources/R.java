package com.cymelix.spacepro.resources;

public final class R {

    private  R(){}

    public static final class string {

        public static final int app_name = 2131099648;

        public static final int app_name2 = 2131099649;

        private string(){}
    }
}
