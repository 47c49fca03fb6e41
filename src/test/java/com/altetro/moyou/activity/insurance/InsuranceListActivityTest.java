/*
 * Covers the insurance list reached from the main screen's fifth tab. A theft policy is added on
 * the server for the fixture's car, found by its VIN. The list shows one row per car, each with a
 * nested list of policies. Tapping a policy starts PdfActivity with the policy's PDF link and file
 * name. PdfActivity downloads the file under Downloads/moyou/pdf, and the test checks the
 * downloaded bytes begin with the PDF header. A second test checks the empty state when the user
 * has no policy.
 */
package com.altetro.moyou.activity.insurance;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.moyou.R;
import com.altetro.moyou.activity.MainActivity;
import com.altetro.moyou.testing.Backend;
import com.altetro.moyou.testing.DriveFixture;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import static android.os.Looper.getMainLooper;
import static com.altetro.moyou.testing.Ui.field;
import static com.altetro.moyou.testing.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Theft insurance: the "my" tab's insurance entry lists the user's policies by car, and a
 * policy opens its PDF, downloaded from the link the stand-in gives for it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class InsuranceListActivityTest {

    /**
     * Creates and binds a holder for one position straight through the adapter, so rows can be
     * read without layout. It works for both the car list and each car's nested policy list.
     */
    static RecyclerView.ViewHolder bound(RecyclerView rv, int position) {
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> ad = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        RecyclerView.ViewHolder vh = ad.createViewHolder(rv, ad.getItemViewType(position));
        ad.bindViewHolder(vh, position);
        return vh;
    }

    @Test
    public void listsPoliciesByCarAndOpensThePolicyPdf() throws Exception {
        DriveFixture f = DriveFixture.create(RuntimeEnvironment.getApplication(), false);
        // The car's details supply the VIN that links the policy to this car and the plate the car
        // row must show.
        JSONObject car = new JSONObject(Backend.call("GET", "https://app-gateway.example/api/v2/UserVehicle/detail/" + f.carUserId, null, f.token)).getJSONObject("data");
        // The policy began a month ago and runs one year (DeadLine 1), so it is in force and shows
        // "已保障" and "1年". PilferPrice 3 shows as "3万".
        String begin = LocalDate.now().minusMonths(1).toString();
        Backend.call("POST", "https://api.example/api/WeChat/AddInsurance", new JSONObject().put("UserTel", f.phone).put("UserName", "张三")
                .put("VinNumber", car.getString("vinNumber")).put("InsurBeginDate", begin).put("DeadLine", 1).put("PilferPrice", 3).toString(), null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Each click below needs the looper idled first, so the tab and then the insurance entry
        // are in place before being clicked.
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.id_tab_tab5).performClick();
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.ll_my_ensure).performClick();
        shadowOf(getMainLooper()).idle();
        // The entry only starts the list screen. The captured intent is replayed to build it.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(InsuranceListActivity.class.getName(), next.getComponent().getClassName());
        InsuranceListActivity a = Robolectric.buildActivity(InsuranceListActivity.class, next).setup().get();
        RecyclerView rv = (RecyclerView) field(a, "rv");
        // The policies load asynchronously. There is exactly one car row, because only one car has
        // a policy.
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals(1, rv.getAdapter().getItemCount());

        View carRow = bound(rv, 0).itemView;
        assertEquals(car.getString("plateNumber"), ((TextView) carRow.findViewById(R.id.tv_insurance_carNo)).getText().toString());
        // Each car row holds its own RecyclerView of that car's policies.
        RecyclerView policies = carRow.findViewById(R.id.rv_insurance);
        assertEquals(1, policies.getAdapter().getItemCount());
        View policy = bound(policies, 0).itemView;
        assertEquals("保单1", ((TextView) policy.findViewById(R.id.tvName)).getText().toString());
        assertEquals("3万", ((TextView) policy.findViewById(R.id.tvMoneyCount)).getText().toString());
        assertEquals("1年", ((TextView) policy.findViewById(R.id.tvYearCount)).getText().toString());
        assertEquals("已保障", ((TextView) policy.findViewById(R.id.tvStatus)).getText().toString());

        // The policy opens its PDF.
        policy.performClick();
        // The PDF link is fetched before PdfActivity is started, so the test waits for the start.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent pdf = shadowOf(a).getNextStartedActivity();
        assertNotNull(pdf);
        assertEquals(PdfActivity.class.getName(), pdf.getComponent().getClassName());
        assertTrue(pdf.getStringExtra("pdfUrl").endsWith(".pdf"));
        // The policy is downloaded into Downloads/moyou/pdf and handed to the PDF view (whose
        // rendering needs the platform's native PdfRenderer, absent under Robolectric).
        PdfActivity p = Robolectric.buildActivity(PdfActivity.class, pdf).setup().get();
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "moyou/pdf/" + pdf.getStringExtra("pdfFileName"));
        // The download is complete only when the file has bytes and the progress dialog is no
        // longer showing. Checking the length alone could catch a partly written file.
        waitFor(() -> file.length() > 0 && !((android.app.Dialog) field(p, "progressDialog")).isShowing());
        byte[] head = new byte[5];
        try (FileInputStream in = new FileInputStream(file)) {
            assertEquals(5, in.read(head));
        }
        // "%PDF-" is the header every PDF file begins with, so the download holds a PDF and not an
        // error page.
        assertEquals("%PDF-", new String(head, StandardCharsets.US_ASCII));
    }

    @Test
    public void noPoliciesShowsTheEmptyState() throws Exception {
        // No policy is added, so the list must end empty with the empty-state view shown.
        DriveFixture.create(RuntimeEnvironment.getApplication(), false);
        InsuranceListActivity a = Robolectric.buildActivity(InsuranceListActivity.class).setup().get();
        RecyclerView rv = (RecyclerView) field(a, "rv");
        // The empty answer arrives asynchronously, so the test waits for llEmpty to become
        // visible.
        waitFor(() -> ((View) field(a, "llEmpty")).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, ((View) field(a, "llEmpty")).getVisibility());
        assertEquals(0, rv.getAdapter().getItemCount());
    }
}
