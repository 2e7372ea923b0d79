// Stand-in for the crrepa band SDK (com.crrepa.ble), which no registry serves.
// Heart rate of one workout.
package com.crrepa.ble.conn.bean;

public class CRPMovementHeartRateInfo {
}
