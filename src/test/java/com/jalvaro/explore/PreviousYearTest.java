package com.jalvaro.explore;

import static com.jalvaro.explore.Screens.count;
import static com.jalvaro.explore.Screens.row;
import static com.jalvaro.explore.Screens.shown;
import static com.jalvaro.explore.Screens.text;
import static com.jalvaro.explore.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.navigation.NavigationView;
import com.jalvaro.AppTestRunner;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.SignedIn;
import com.jalvaro.activity.GroupActivityMain;
import com.jalvaro.model.SharedPref;
import com.jalvaro.previousyear.activity.PreviousYearPDFPreviewActivity;
import com.jalvaro.previousyear.activity.PreviousYearSolActivity;
import com.jalvaro.previousyear.dialog.BoardSelectDialog;
import com.jalvaro.previousyear.fragment.PreviousYearFragment;
import com.jalvaro.previousyear.fragment.SamplePapersFragment;
import com.shockwave.pdfium.util.SizeF;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.Backend;
import standin.Explore;

@RunWith(AppTestRunner.class)
public class PreviousYearTest {

    /** Two A4 pages. */
    private static final byte[] PDF = ("%PDF-1.4\n1 0 obj <</Type /Catalog /Pages 2 0 R>> endobj\n"
            + "2 0 obj <</Type /Pages /Kids [3 0 R 4 0 R] /Count 2 /MediaBox [0 0 595 842]>> endobj\n"
            + "3 0 obj <</Type /Page /Parent 2 0 R>> endobj\n4 0 obj <</Type /Page /Parent 2 0 R>> endobj\n"
            + "trailer <</Root 1 0 R>>\n%%EOF\n").getBytes(StandardCharsets.US_ASCII);

    private String cbse;
    private SignedIn user;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        user = SignedIn.as(RuntimeEnvironment.getApplication(), "91", "9876570003", "Kiran");
        Explore.addBoard("ICSE", "Indian Certificate of Secondary Education");
        cbse = Explore.addBoard("CBSE", "Central Board of Secondary Education");
        Explore.addPaper(cbse, false, "2019", "cbse-2019-mathematics.pdf", PDF);
        Explore.addPaper(cbse, false, "2019", "cbse-2019-physics.pdf", PDF);
        Explore.addPaper(cbse, false, "2018", "cbse-2018-mathematics.pdf", PDF);
        Explore.addPaper(cbse, true, "Class 12", "cbse-sample-chemistry.pdf", PDF);
    }

    /** Home, the drawer's previous-year entry, and the storage permission granted when asked. */
    private PreviousYearSolActivity openPapers(GroupActivityMain home) {
        NavigationView nav = home.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_previous_year, 0);
        PreviousYearSolActivity papers = Screens.follow(home, PreviousYearSolActivity.class);
        if (shown(papers.findViewById(R.id.layout_previous_year_permission))) {
            papers.findViewById(R.id.button_perm_ok).performClick();
            Screens.idle();
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(papers).getLastRequestedPermission().requestedPermissions[0]);
            shadowOf(papers).getNextStartedActivity(); // the system's permission dialog
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            papers.onRequestPermissionsResult(shadowOf(papers).getLastRequestedPermission().requestCode,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        }
        Screens.idle();
        return papers;
    }

    private static RecyclerView tab(PreviousYearSolActivity papers, Class<? extends Fragment> type) {
        for (Fragment fragment : papers.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView().findViewById(R.id.recyclerView);
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** No board came with the first load: a pull to refresh asks for the boards again, and the selector offers them. */
    @Test
    public void refreshAsksAgainForBoardsThatDidNotCome() throws Exception {
        Backend.reset();
        SignedIn.as(RuntimeEnvironment.getApplication(), "91", "9876570004", "Kiran");
        PreviousYearSolActivity papers = openPapers(Screens.home());
        PreviousYearFragment years = null;
        for (Fragment fragment : papers.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PreviousYearFragment) years = (PreviousYearFragment) fragment;
        }
        View tab = years.getView();
        SwipeRefreshLayout swipe = tab.findViewById(R.id.swiperefresh);
        waitFor("the empty board list", () -> !swipe.isRefreshing());

        Explore.addBoard("CBSE", "Central Board of Secondary Education");
        years.onRefresh();
        waitFor("the board dialog", () -> {
            tab.findViewById(R.id.cardBoardSelector).performClick();
            Screens.idle();
            return papers.getSupportFragmentManager().findFragmentByTag(BoardSelectDialog.TAG) != null;
        });
    }

    @Test
    public void chooseABoardSeePapersByYearAndSamplePapersThenDownloadOneAndOpenIt() throws Exception {
        ActivityController<GroupActivityMain> homeScreen = Screens.homeController();
        GroupActivityMain home = homeScreen.get();
        NavigationView nav = home.findViewById(R.id.nav_view);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.previous_year_drawer_new),
                nav.getMenu().findItem(R.id.nav_previous_year).getTitle().toString());
        // the access token runs out meanwhile: the tabs get a fresh one and ask again
        Backend.expireAccessTokens(user.accountId);
        PreviousYearSolActivity papers = openPapers(home);
        assertTrue(shown(papers.findViewById(R.id.tabs)));

        // no board chosen yet: the sample papers tab asks for one
        waitFor("the board dialog", () -> papers.getSupportFragmentManager().findFragmentByTag(BoardSelectDialog.TAG) != null);
        DialogFragment boards = (DialogFragment) papers.getSupportFragmentManager().findFragmentByTag(BoardSelectDialog.TAG);
        RecyclerView boardList = boards.getView().findViewById(R.id.boardRecyclerView);
        waitFor("the boards", () -> count(boardList) == 2);
        assertEquals("CBSE", text(row(boardList, 1), R.id.txt_head));
        row(boardList, 1).findViewById(R.id.layoutHolder).performClick();
        Screens.idle();
        Screens.idle();
        assertEquals(cbse, SharedPref.getPreviousBoardId(papers));

        RecyclerView years = tab(papers, PreviousYearFragment.class);
        waitFor("the papers by year", () -> count(years) == 2);
        assertEquals("2019", text(row(years, 0), R.id.txt_year));
        assertEquals("2 Subjects", text(row(years, 0), R.id.txt_sub_count));
        RecyclerView samples = tab(papers, SamplePapersFragment.class);
        waitFor("the sample papers", () -> count(samples) == 1);
        assertEquals("Class 12", text(row(samples, 0), R.id.txt_year));

        // open 2019 and download its mathematics paper
        row(years, 0).findViewById(R.id.holder).performClick();
        Screens.idle();
        RecyclerView subjects = row(years, 0).findViewById(R.id.expandRecyclerView);
        assertTrue(shown(subjects));
        View maths = row(subjects, 0);
        assertEquals("cbse 2019 mathematics", text(maths, R.id.txt_sub));
        maths.findViewById(R.id.img_download_status).performClick();
        Screens.idle();
        File file = new File(Eckovation.getPDFStorageDirectory(), "cbse-2019-mathematics.pdf");
        waitFor("the download", () -> file.length() == PDF.length && Explore.downloads("cbse-2019-mathematics.pdf") > 0);
        assertArrayEquals(PDF, Files.readAllBytes(file.toPath()));

        // once marked downloaded, the paper opens in the preview (not fetched again): the renderer read its two A4 pages
        waitFor("the downloaded mark", () -> ((ImageView) row(row(years, 0).findViewById(R.id.expandRecyclerView), 0)
                .findViewById(R.id.img_download_status)).getDrawable().getConstantState()
                == papers.getResources().getDrawable(R.drawable.ic_prev_downloaded).getConstantState());
        int fetched = Explore.downloads("cbse-2019-mathematics.pdf");
        row(row(years, 0).findViewById(R.id.expandRecyclerView), 0).findViewById(R.id.content_holder).performClick();
        PreviousYearPDFPreviewActivity preview = Screens.follow(papers, PreviousYearPDFPreviewActivity.class);
        assertEquals("cbse-2019-mathematics.pdf", preview.getSupportActionBar().getTitle().toString());
        PDFView pdfView = preview.findViewById(R.id.pdfView);
        waitFor("the paper's pages", () -> pdfView.getPageCount() == 2);
        SizeF page = pdfView.getPageSize(0);
        assertEquals(842f / 595f, page.getHeight() / page.getWidth(), 0.01f);
        assertEquals(fetched, Explore.downloads("cbse-2019-mathematics.pdf"));

        // the entry is not new any more once the papers were looked at
        homeScreen.pause().resume();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.previous_year_title),
                nav.getMenu().findItem(R.id.nav_previous_year).getTitle().toString());
    }
}
