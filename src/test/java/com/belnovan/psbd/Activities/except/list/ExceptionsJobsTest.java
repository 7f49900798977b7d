package com.belnovan.psbd.Activities.except.list;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.AbsListView;
import android.widget.ListView;

import com.belnovan.psbd.Activities.ModulesSession;
import com.belnovan.psbd.Activities.except.list.model.ExceptionItem;
import com.belnovan.psbd.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import stub.Stand;

/** The guard's exceptions, from Main's drawer, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class ExceptionsJobsTest {

    @Before
    public void setUp() {
        Stand.start();
    }

    static Set<String> remarks(ListView list) {
        Set<String> out = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof ExceptionItem) out.add(((ExceptionItem) o).getRemark());
        }
        return out;
    }

    /** Scrolls to the list's end, as the guard would, so the next page loads. */
    static void scrollToEnd(ListView list) {
        list.setSelection(list.getAdapter().getCount() - 1);
        list.layout(0, 0, 1080, 1920);
        ((AbsListView.OnScrollListener) list.getContext()).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void listsTheGuardsExceptionsPageByPage() {
        Activity screen = ModulesSession.guardDrawer(R.id.exceptionsLL);
        ListView list = screen.findViewById(R.id.lvSecurityDrafts);
        ModulesSession.waitFor("the first page", () -> remarks(list).size() == 10);
        scrollToEnd(list);
        ModulesSession.waitFor("the second page", () -> remarks(list).size() == 12);
        assertEquals(12, remarks(list).size());
    }
}
