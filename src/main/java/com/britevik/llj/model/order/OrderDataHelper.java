/*
 * Flattens a list of order summaries into one mixed List<Object>. Within each summary, goods items
 * are grouped by the order code of their order. Each group is emitted as a GoodsOrderInfo header
 * followed by its items, and one OrderPayInfo closes the summary. Headers take shop name and
 * status from the first item seen for their code, and the pay info copies total, status and ID
 * from the summary.
 */
package com.britevik.llj.model.order;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderDataHelper {

    //按订单号分组，展开为：GoodsOrderInfo、其商品条目、最后是OrderPayInfo
    public static List<Object> groupByOrderCode(List<OrderSummary> orderSummaries){

        List<Object> dataList = new ArrayList<Object>();

        // Example: items A1 (code X), B1 (code Y), A2 (code X) give X header, A1, A2, Y header,
        // B1, then the pay info. The Y group may come first, because groups follow HashMap key
        // order.
        for(OrderSummary orderSummary : orderSummaries){
            OrderPayInfo orderPayInfo = new OrderPayInfo();
            orderPayInfo.setTotalAmount(orderSummary.getTotalPrice());
            orderPayInfo.setStatus(orderSummary.getStatus());
            orderPayInfo.setId(orderSummary.getId());
            List<OrderGoodsItem> orderDetailList = orderSummary.getOrderDetailList();
            // Both maps are keyed by order code and rebuilt for each summary, so the same code in
            // two summaries produces two separate headers.
            Map<String,List<OrderGoodsItem>> orderGoodsMap  = new HashMap<String,List<OrderGoodsItem>>();
            Map<String,GoodsOrderInfo>  orderInfoMap = new HashMap<String,GoodsOrderInfo>();

            for(OrderGoodsItem orderGoodsItem : orderDetailList){
                String orderCode = orderGoodsItem.getOrder().getOrderCode();
                // Writes the summary ID into each input item, so the caller's item objects are
                // changed in place.
                orderGoodsItem.setOrderid(orderSummary.getId());

                List<OrderGoodsItem> goodsList = orderGoodsMap.get(orderCode);

                if(goodsList == null){
                  goodsList = new ArrayList<OrderGoodsItem>();
                  orderGoodsMap.put(orderCode,goodsList);
                }

                goodsList.add(orderGoodsItem);

                GoodsOrderInfo orderInfo = orderInfoMap.get(orderCode);

                // Only the first item with a given code creates the header. Later items with a
                // different shop name or status for that code do not change it.
                if(orderInfo == null){
                     orderInfo = new GoodsOrderInfo();
                     orderInfo.setOrderCode(orderCode);

                     orderInfo.setShopName(orderGoodsItem.getOrder().getShopName());
                     orderInfo.setStatus(orderGoodsItem.getOrder().getStatus());
                     orderInfoMap.put(orderCode,orderInfo);
                }

            }

            // HashMap key order is unspecified, so group order may differ from input order. Items
            // within a group keep input order, since each list is appended in sequence.
            for(String orderCode : orderGoodsMap.keySet()){
                dataList.add(orderInfoMap.get(orderCode));
                dataList.addAll(orderGoodsMap.get(orderCode));
            }

            // Added even when the detail list is empty, so a summary with no items contributes
            // only its pay info.
            dataList.add(orderPayInfo);

        }
        return dataList;
    }

}
