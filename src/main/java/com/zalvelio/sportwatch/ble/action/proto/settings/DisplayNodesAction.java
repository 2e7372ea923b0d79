/*
 * Encodes the ordered list of watch pages into one CommonSettingsPush under message type 0x94. The
 * page count goes in firstValue and the joined text in firstText. The watch answers with a
 * CommonBoolPull that getResult turns into a Boolean.
 */
package com.zalvelio.sportwatch.ble.action.proto.settings;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.action.BleActionBase;
import com.zalvelio.sportwatch.ble.entity.DisplayNodeEntity;
import java.util.List;

/**
 * The pages the watch shows and in what order: "type,sub,sub;type,..." with the page count.
 */
public class DisplayNodesAction extends BleActionBase<Boolean> {
    List<DisplayNodeEntity> nodeEntityList;
    private DeviceCommon.CommonBoolPull result;

    protected DisplayNodesAction() {
    }

    public static DisplayNodesAction create(List<DisplayNodeEntity> nodeEntityList) {
        DisplayNodesAction action = new DisplayNodesAction();
        action.nodeEntityList = nodeEntityList;
        return action;
    }

    @Override
    protected Boolean getResult() {
        // False until a reply is parsed or when the watch reports failure.
        return result != null && result.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] data) throws Exception {
        result = DeviceCommon.CommonBoolPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // Each node: its type as a value of the push, its sub-types after it.
        DeviceCommon.CommonSettingsPush.Builder builder = DeviceCommon.CommonSettingsPush.newBuilder().setOpen(true);
        // Built in list order, so the order of nodeEntityList is the page order the watch
        // receives.
        StringBuilder text = new StringBuilder();
        for (DisplayNodeEntity node : nodeEntityList) {
            // The separator goes before every node except the first, so the text never starts or
            // ends with ';'.
            if (text.length() > 0) text.append(';');
            text.append(node.getType());
            // Nodes of type 1 with subs 2 and 3, then type 4 with none, give "1,2,3;4", and
            // firstValue is 2.
            for (Integer sub : node.getSubTypeList()) text.append(',').append(sub);
        }
        // An empty list sends firstValue 0 with an empty text. open is always true whatever the
        // list holds.
        return builder.setFirstValue(nodeEntityList.size()).setFirstText(text.toString()).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x94;
    }
}
