// Stand-in for the Yundun protection SDK's Api: its service is not rebuilt here.
// start answers 0 when given a key and -1 for an empty or null key.
package cn.ay.clinkapi;

public class Api {

    public int start(String key) {
        return key == null || key.isEmpty() ? -1 : 0;
    }
}
