package org.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class GetInt {

    public static int getInt(double value){
        BigDecimal decimal = new BigDecimal( value );

        // Half-up rounding: 2.5 gives 3 and -2.5 gives -3. Results outside int range make parseInt
        // throw.
        BigDecimal rounded = decimal.setScale(0, BigDecimal.ROUND_HALF_UP);
        return Integer.parseInt(rounded.toString());
    }


    public static  int  DoubleFormatInt( Double value ) {

        // DecimalFormat rounds half-even by default, so 2.5 gives 2 and 3.5 gives 4.
        DecimalFormat df = new DecimalFormat("######0");
        return Integer.parseInt( df.format( value ) );
    }

    public static int ceilInt(double value){
        return (int)Math.ceil(value);
    }


}
