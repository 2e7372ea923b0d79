/*
 * Requests a scale's stored weighings with a fixed 11-byte body and collects the replies. Each
 * reply carries a serial number and two records of date, time, weight and impedance. These become
 * one ScaleHistoryEntity, added to a list kept across replies. The list becomes the result only
 * when it holds exactly 50 entries, so deliver adds nothing.
 */
package com.zalvelio.sportwatch.ble.command.history;

import android.util.Log;

import com.zalvelio.sportwatch.ble.entity.ScaleHistoryEntity;
import com.zalvelio.sportwatch.ble.parser.action.BaseAction;

import java.util.ArrayList;
import java.util.List;

public class ScaleHistoryCommand extends BaseAction<List<ScaleHistoryEntity>> {

    /**
     * Grows by one per reply and is not cleared in this class.
     */
    List<ScaleHistoryEntity> scaleHistoryEntities = new ArrayList<ScaleHistoryEntity>();

    /**
     * Masks a byte to 0..255, e.g. (byte)0xC8 gives 200 rather than -56.
     */
    private int unsigned(byte b){
        return (int)(b&0xFF);
     }
    /**
     * Adds every byte except the last two with byte wraparound, so the result is the sum modulo
     * 256.
     */
    private static byte checksum(byte[] response) {
        byte sum = 0;
        for (int i = 0; i < response.length - 2; i++)
            sum += response[i];
        return (byte)(sum&0xff);
    }

    private ScaleHistoryCommand() {
        super();
    }

    public static ScaleHistoryCommand create() {
        return new ScaleHistoryCommand();
    }

    /**
     * The request is built in onBodyData, so nothing is written here.
     */
    @Override
    public void fillRequest(byte[] request) {
    }

    @Override
    public byte[] onBodyData() {
        byte[] data = new byte[11];
        data[0] = (byte) 0xCD;
        data[1] = 0x52;
        data[2] = 0x01;
        data[3] = 0x56;
        data[4] = 0x05;
        data[5] = 0x01;
        data[6] = 0x02;
        data[7] = 0x01;
        data[8] = 0x00;
        // Sums bytes 0..8, here CD 52 01 56 05 01 02 01 00, which total 383; wrapped to a byte
        // this is 127 (0x7F).
        data[9] = checksum(data);
        data[10] = (byte) 0xDB;
        return data;
    }
    @Override
    public void parseResponse(byte[] data) {
        // A reply needs at least 19 bytes; a shorter one throws ArrayIndexOutOfBoundsException.
        int serial = unsigned(data[0]); // 序列号
        int year = unsigned(data[1]); // 年
        int month = unsigned(data[2]); // 月
        int day = unsigned(data[3]); // 日
        int hour = unsigned(data[4]); // 时
        int minute = unsigned(data[5]); // 分
        // Two-byte little-endian value, low byte first, e.g. 0x10 then 0x02 gives 16 + 2*256 =
        // 528.
        int weight = unsigned(data[6]) + unsigned(data[7]) * 16 * 16;//体重
        int impedance = unsigned(data[8]) + unsigned(data[9]) * 16 * 16  ; //阻抗
        int year2 = unsigned(data[10]); // 年
        int month2 = unsigned(data[11]); // 月
        int day2 = unsigned(data[12]); // 日
        int hour2 = unsigned(data[13]); // 时
        int minute2 = unsigned(data[14]); // 分
        int weight2 = unsigned(data[15]) + unsigned(data[16]) * 16 * 16 ;//第二包 体重
        int impedance2 = unsigned(data[17]) + unsigned(data[18]) * 16 * 16 ; //第二包 阻抗
        checksum(data);
        Log.d("GetScaleAllHistory"," 序列号 ："+serial+" 年 ："+year+" 月 ： "+month+" 日 ："+ day +" 时 ： "+hour+" 分 ："+ minute+" 体重 ： "+weight + " 阻抗 ：" + impedance
                + " 第二包：" + " 年 ："+year2+" 月 ： "+month2+" 日 ："+ day2 +" 时 ： "+hour2+" 分 ："+minute2+" 体重 ： "+weight2 + " 阻抗 ：" + impedance2);
        ScaleHistoryEntity historyEntity = new ScaleHistoryEntity(serial, year, month, day, hour, minute, weight, impedance,
                year2, month2, day2, hour2, minute2, weight2, impedance2);
        scaleHistoryEntities.add(historyEntity);
        // The == test sets the result when the 50th entry arrives and not on later ones.
        if (scaleHistoryEntities.size() == 50) {
            setResult(scaleHistoryEntities);
        }

    }

    @Override
    protected void deliver() {

    }

    @Override
    public boolean isValidResultCode(byte[] data) {
        return false;
    }

    @Override
    public boolean isMultileResult() {
        return true;
    }


}
