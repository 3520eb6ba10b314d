/*
 * Extends the platform Matrix so it can be passed through a Parcel or Java serialization, storing
 * its state as the nine values that getValues returns. Both paths write and read that array in the
 * same order, and restore it with setValues. compare checks two matrices for exact equality, value
 * by value.
 */
package com.bramerel.frame.collageFunction.textsticker;

import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class MyMatrix extends Matrix implements Serializable, Parcelable {
    /**
     * Keeping this constant lets previously serialized instances still deserialize.
     */
    private static final long serialVersionUID = 6346371585195628612L;
    /**
     * Required by Parcelable; it rebuilds each instance through the Parcel constructor.
     */
    public static final Creator<MyMatrix> CREATOR = new Creator<MyMatrix>() {
        public MyMatrix createFromParcel(Parcel parcel) {
            return new MyMatrix(parcel);
        }

        public MyMatrix[] newArray(int size) {
            return new MyMatrix[size];
        }
    };

    public MyMatrix(Matrix matrix) {
        super(matrix);
    }

    /**
     * readFloatArray needs the stored length to be 9, which is what writeToParcel writes.
     */
    public MyMatrix(Parcel parcel) {
        float[] matrix = new float[9];
        parcel.readFloatArray(matrix);
        super.setValues(matrix);
    }

    public MyMatrix() {
    }

    /**
     * Matrix keeps its values outside Java fields, so the default read restores nothing useful;
     * the array written by writeObject is read back here in the same order.
     */
    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        stream.defaultReadObject();
        super.setValues((float[]) stream.readObject());
    }

    private void writeObject(ObjectOutputStream stream) throws IOException {
        stream.defaultWriteObject();
        float[] matrix = new float[9];
        super.getValues(matrix);
        stream.writeObject(matrix);
    }

    /**
     * Uses exact float equality with no tolerance, so 1.0f and 1.0000001f count as different; m
     * must not be null.
     */
    public boolean compare(MyMatrix m) {
        int i;
        float[] now = new float[9];
        float[] historic = new float[9];
        getValues(now);
        m.getValues(historic);
        for (i = 0; i < 9; i++) {
            if (now[i] != historic[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * No file descriptors are written, so there are no content flags.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        float[] matrix = new float[9];
        super.getValues(matrix);
        parcel.writeFloatArray(matrix);
    }
}
