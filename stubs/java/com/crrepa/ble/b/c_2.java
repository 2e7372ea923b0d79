// Stand-in for the crrepa band SDK (com.crrepa.ble), which no registry serves.
// An internal switch of the SDK that the app turns on by reflection (field a); here it is only
// stored.
package com.crrepa.ble.b;

public class c_2 {
    static boolean a;
}
