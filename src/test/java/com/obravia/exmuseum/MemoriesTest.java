/*
 * Tests the memory tab of an archive's editor: its list of fragments, adding and editing a
 * fragment under a 60-character cap, and saving the memory info form. Fragments are seeded into
 * the store before the tab is opened, because the tab reads them when it loads. The memory info
 * screen is started directly with intent extras, not reached through the tab.
 */
package com.obravia.exmuseum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obravia.exmuseum.controller.activity.MemoryAddActivity;
import com.obravia.exmuseum.controller.activity.MemoryEditActivity;
import com.obravia.exmuseum.controller.activity.MemoryInfoActivity;
import com.obravia.exmuseum.controller.activity.PrivateFileEditActivity;
import com.obravia.exmuseum.controller.fragment.MemoryFragment;
import com.obravia.exmuseum.model.Archive;
import com.obravia.exmuseum.model.Memory;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** The memory info and memory fragments of one of my archives. */
public class MemoriesTest extends MyArchivesTestBase {
    /**
     * The assertions treat this as exactly 60 characters. Typing more after it must leave the
     * counter at 60 and store only this string.
     */
    private static final String SIXTY = "那年夏天我们在海边租了一间小屋，每天傍晚去看日落，回来的路上买两根冰棍，一边走一边吃，谁也不说话，只听见海浪一阵一阵地拍";

    /**
     * Appends a fragment with a fresh id, so fragments the app adds later come after it, at index
     * 1 in the add test.
     */
    private Store.Fragment addFragment(Store.Archive a, String content) {
        Store.Fragment f = new Store.Fragment();
        f.id = server.store.nextId();
        f.content = content;
        a.fragments.add(f);
        return f;
    }

    /** 私人空间 → 档案卡片 → 档案编辑页 → 记忆 tab */
    private View openMemoryTab(Store.Archive a) throws Exception {
        View tab = openPrivateTab();
        waitFor("my archives", () -> shows(tab, a.name));
        card(tab, a.name).findViewById(R.id.cardView).performClick();
        PrivateFileEditActivity edit = open(PrivateFileEditActivity.class);
        click(edit, R.id.llMemory);
        View memory = fragment(edit, MemoryFragment.class);
        // Waiting for this heading marks the tab as loaded.
        waitFor("the memory", () -> shows(memory, "我们在一起的10天"));
        return memory;
    }

    @Test
    public void memoryTabListsFragmentsAndAddsOne() throws Exception {
        Store.Archive a = addArchive("回忆", "故事。");
        addFragment(a, "第一次一起看的电影。");
        View memory = openMemoryTab(a);
        assertTrue(shows(memory, "第一次一起看的电影。") && shows(memory, "共1个碎片"));
        memory.findViewById(R.id.toolbar_right).performClick();
        MemoryAddActivity add = open(MemoryAddActivity.class);
        // Empty content is refused with a toast before any request is made.
        click(add, R.id.btnConfirm);
        assertEquals("碎片内容不能为空哦", ShadowToast.getTextOfLatestToast());
        // Text past the cap leaves the counter at 60, and the store later holds only the first 60
        // characters.
        type(add, R.id.content_tv, SIXTY + "过来。");
        assertEquals("60", ((TextView) add.findViewById(R.id.content_num_tv)).getText().toString());
        click(add, R.id.btnConfirm);
        // The size is 2 because one fragment was seeded, and the new one is appended after it.
        waitFor("the fragment to be added", () -> a.fragments.size() == 2);
        assertEquals(SIXTY, a.fragments.get(1).content);
        waitFor("the tab to list it", () -> shows(memory, "共2个碎片"));
    }

    @Test
    public void editMemoryInfo() throws Exception {
        Store.Archive a = addArchive("记忆信息", "故事。");
        // The stored memory already has a nickname, so the save can be checked to keep it.
        a.memory.addProperty("nickname", "阿花");
        loginToMain();
        // The screen gets an Archive that carries only the id, plus a Memory that Gson parses from
        // JSON with unquoted keys and single quotes. The city in that JSON appearing on screen
        // shows the screen displays the memory it was passed.
        Archive archive = new Archive();
        archive.setArchive_id(a.id);
        Memory memory = new Gson().fromJson("{archive_id:'" + a.id + "',detail:{nickname:'阿花',city:'杭州'}}", Memory.class);
        MemoryInfoActivity info = start(MemoryInfoActivity.class, new Intent()
                .putExtra(MemoryInfoActivity.EXTRA_ARCHIVE, archive).putExtra(MemoryInfoActivity.EXTRA_MEMORY, memory));
        assertTrue(shows(info, "阿花") && shows(info, "杭州"));
        type(info, R.id.etMovie, "情书");
        type(info, R.id.etBirth, "1990年5月1日");
        click(info, R.id.btnConfirm);
        // Confirming opens a dialog, and its save button has to be tapped to send the form.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnSave));
        waitFor("the info to be saved", info::isFinishing);
        // Only movie and birthday were typed. The nickname surviving shows the save kept the
        // existing fields.
        assertEquals("情书", a.memory.get("movie").getAsString());
        assertEquals("阿花", a.memory.get("nickname").getAsString());
        assertEquals("1990年5月1日", a.memory.get("birthday").getAsString());
    }

    @Test
    public void editOneFragmentUpToSixtyCharacters() throws Exception {
        Store.Archive a = addArchive("改碎片", "故事。");
        Store.Fragment f = addFragment(a, "旧的碎片。");
        View memory = openMemoryTab(a);
        waitFor("the fragment", () -> shows(memory, "旧的碎片。"));
        // Climbs from the text view up to the RecyclerView's direct child, the row whose click
        // opens the editor.
        View row = find(memory, R.id.tvContent, "旧的碎片。");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        row.performClick();
        MemoryEditActivity edit = open(MemoryEditActivity.class);
        // Saving empty text through the dialog is refused with the same toast that adding uses.
        type(edit, R.id.content_tv, "");
        click(edit, R.id.btnConfirm);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnSave));
        assertEquals("碎片内容不能为空哦", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.content_tv, SIXTY + "多出来的字。");
        assertEquals("60", ((TextView) edit.findViewById(R.id.content_num_tv)).getText().toString());
        click(edit, R.id.btnConfirm);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnSave));
        waitFor("the fragment to change", () -> SIXTY.equals(f.content) && edit.isFinishing());
    }
}
