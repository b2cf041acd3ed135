package org.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class GetInt {

    public static int getInt(double aa){
        BigDecimal aaa = new BigDecimal( aa );

        BigDecimal bb = aaa.setScale(0, BigDecimal.ROUND_HALF_UP);
        int cc = Integer.parseInt(bb.toString());
        return cc;
    }


    public static  int  DoubleFormatInt( Double value ) {

        java.text.DecimalFormat df = new java.text.DecimalFormat("######0");
        return Integer.parseInt( df.format( value ) );
    }

    public static int ceilInt(double aa){
        return (int)Math.ceil(aa);
    }


}
