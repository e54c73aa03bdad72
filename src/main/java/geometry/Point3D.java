/*
 * Holds a mutable 3D point as public float coordinates plus an integer index.
 */
package geometry;

public class Point3D {

    public float posX;

    public float posY;

    public float posZ;

    public int index;

}
