/*
 * Static int codes; SENDMAN and HOME share the value 2, so the two cannot be told apart by value.
 */
package com.syrario.distribution.Datas;

public class UTYPE {
    public static  int USER=1;
    public static  int SENDMAN=2;
    public static  int HOME=2;
    public static  int MYORDER=0;
    public static  int TAKE=4;
    public static int SENDLIST=5;

}
