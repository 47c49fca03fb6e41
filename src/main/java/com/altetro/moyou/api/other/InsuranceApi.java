/*
 * Turns paged CRM insurance answers into display rows. Each new page is appended to a running list
 * and the whole list is deep-copied. Beans of the same VIN are then merged into the first one, and
 * each merged policy list is reordered so policies still in force come before expired ones. The
 * caller owns the lists and must keep allList between page loads, while dataList and pageIndexList
 * are rebuilt on every call. ListdeepCopy keeps the merge, which changes beans, away from the
 * stored pages.
 */
package com.altetro.moyou.api.other;

import com.altetro.moyou.bean.insurance.CarInsuranceOrderBean;
import com.altetro.moyou.bean.insurance.InsuranceOrderBean;
import com.altetro.moyou.common.GlobalKt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Insurance list helpers shared by the insurance list and the car-net tab (CRM answers
 * {"Success","Data":[CarInsuranceOrderBean],"AllMessages"}, one bean per vehicle and page).
 */
public class InsuranceApi {

    private InsuranceApi() {
    }

    /**
     * Adds the new page beanList to allList and rebuilds dataList from every page loaded so far:
     * one row per VIN (in order of first appearance) holding all that vehicle's policies, those
     * still in force first and the expired ones after, each group by begin date. The merge works
     * on a deep copy (kept in pageIndexList), so allList keeps the pages as received.
     *
     * @return dataList, filled
     */
    public static List<CarInsuranceOrderBean> extracted(List<CarInsuranceOrderBean> beanList,
                                                        List<CarInsuranceOrderBean> dataList,
                                                        List<CarInsuranceOrderBean> allList,
                                                        List<CarInsuranceOrderBean> pageIndexList,
                                                        String tag) {
        // A null dataList is replaced by a new list that only the return value carries, so callers
        // who pass null must use the result.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        dataList.clear();
        // allList and pageIndexList must not be null; both are reused across calls.
        pageIndexList.clear();
        if (beanList != null) {
            // allList grows on every call, so passing the same page twice counts it twice.
            // Reloading from the first page needs allList cleared by the caller.
            allList.addAll(beanList);
        }
        // Working on a copy means the merge below, which adds policies to the first bean of a VIN,
        // leaves the beans in allList as received. If serialisation fails the copy is empty and no
        // rows result.
        pageIndexList.addAll(ListdeepCopy(allList));
        if (pageIndexList.isEmpty()) {
            return dataList;
        }
        // LinkedHashMap keeps the order of first sight. For example, pages [A,B] then [A,C] give
        // rows A, B, C, with A holding both of A's policy lists. Beans with a null VIN merge under
        // the one null key.
        Map<String, CarInsuranceOrderBean> map = new LinkedHashMap<>();
        for (CarInsuranceOrderBean bean : pageIndexList) {
            String vin = bean.getVinNumber();
            CarInsuranceOrderBean first = map.get(vin);
            if (first != null) {
                // The first bean's own list is extended in place when it has one; otherwise a new
                // list is created and set.
                List<InsuranceOrderBean> infos = first.getInsurInfo() == null ? new ArrayList<>() : first.getInsurInfo();
                if (bean.getInsurInfo() != null) {
                    infos.addAll(bean.getInsurInfo());
                }
                first.setInsurInfo(infos);
            } else {
                map.put(vin, bean);
            }
        }
        dataList.addAll(map.values());

        Date now = new Date();
        for (CarInsuranceOrderBean bean : dataList) {
            List<InsuranceOrderBean> infos = bean.getInsurInfo();
            if (infos == null) {
                continue;
            }
            // Begin dates are compared as text, so same-format strings like yyyy-MM-ddTHH:mm:ss
            // sort in time order. A missing date compares as the text "null".
            Collections.sort(infos, (o1, o2) -> String.valueOf(o1.getInsurBeginDate()).compareTo(String.valueOf(o2.getInsurBeginDate())));
            List<InsuranceOrderBean> inForce = new ArrayList<>();
            List<InsuranceOrderBean> expired = new ArrayList<>();
            for (InsuranceOrderBean info : infos) {
                try {
                    // The T is replaced by a space before parsing with GlobalKt's sdf3. A missing
                    // end date becomes "null", fails to parse and counts as expired.
                    Date end = GlobalKt.getSdf3().parse(String.valueOf(info.getInsurEndDate()).replace("T", " "));
                    // Only an end strictly in the future counts as in force; an end at or before
                    // now is expired.
                    if (end != null && now.before(end)) {
                        inForce.add(info);
                    } else {
                        expired.add(info);
                    }
                } catch (ParseException e) {
                    expired.add(info);
                }
            }
            // Both groups keep the begin-date order from the sort, so the result is in-force
            // policies first, then expired ones.
            inForce.addAll(expired);
            bean.setInsurInfo(inForce);
        }
        GlobalKt.log(tag, "insurance rows " + dataList.size());
        return dataList;
    }

    /** A deep copy of list (through serialisation); an empty list if copying fails. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> ListdeepCopy(List<T> list) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            // Copying into an ArrayList gives a known serialisable list. Every element must be
            // Serializable, or writeObject throws and the empty list is returned; a null list ends
            // the same way.
            oos.writeObject(new ArrayList<>(list));
            oos.close();
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
            List<T> copy = (List<T>) ois.readObject();
            ois.close();
            return copy;
        } catch (Exception e) {
            e.printStackTrace();
            // Failure yields an empty list rather than null, so extracted carries on and returns
            // no rows.
            return new ArrayList<>();
        }
    }
}
