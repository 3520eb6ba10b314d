/*
 * Checks that MyMatrix keeps its nine values through both a Parcel round trip via CREATOR and Java
 * serialization, using compare to match values.
 */
package com.bramerel.frame.collageFunction.textsticker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MyMatrixTest {

    @Test
    public void parcelAndSerialRoundTripsKeepTheValues() throws Exception {
        MyMatrix matrix = new MyMatrix();
        // Non-identity values (scales 1.5 and 2, offsets 10 and 20) ensure a round trip that lost
        // values would no longer compare equal.
        matrix.setValues(new float[]{1.5f, 0f, 10f, 0f, 2f, 20f, 0f, 0f, 1f});

        Parcel parcel = Parcel.obtain();
        matrix.writeToParcel(parcel, 0);
        // The parcel must be rewound after writing, or createFromParcel would start reading at its
        // end.
        parcel.setDataPosition(0);
        MyMatrix fromParcel = MyMatrix.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(matrix);
        }
        MyMatrix fromSerial;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            fromSerial = (MyMatrix) in.readObject();
        }

        assertTrue(matrix.compare(fromParcel));
        assertTrue(matrix.compare(fromSerial));
        // A fresh MyMatrix compares unequal, so compare is not true for any pair.
        assertFalse(matrix.compare(new MyMatrix()));
    }
}
