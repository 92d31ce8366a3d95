/*
 * Checks AppointmentRepo booking, and CaseRepo.getSession for the video call, against a backend
 * set up through BackendTest helpers. Each test sends and reviews a case before asking for slots.
 * One test books, joins and cancels a slot. The other shows that a self-paying user with only
 * photo credit is refused until a video top-up is added.
 */
package uk.co.jalnetec.myskindoctor.repos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.List;

import org.junit.Test;

import uk.co.jalnetec.myskindoctor.BackendTest;
import uk.co.jalnetec.myskindoctor.consults.book.TimeSlot;
import uk.co.jalnetec.myskindoctor.db.models.Appointment;
import uk.co.jalnetec.myskindoctor.web.CaseError;
import uk.co.jalnetec.myskindoctor.web.CreditTypeEnum;

/** AppointmentRepo (and CaseRepo's video session) against the backend stand-in. */
public class AppointmentRepoTest extends BackendTest {

    private final AppointmentRepo repo = new AppointmentRepo();

    @Test
    public void aFreeSlotIsBookedJoinedInItsWindowAndCancelledBeforeItsStart() {
        loggedInUser("ivy@example.org", false);
        int caseId = sentCase("lump");
        review(caseId, 5, "note", "Let's talk it through.");
        List<TimeSlot> slots = await(repo.getAvailableSlots(caseId)).getData();
        // The first slot offered must start in the future.
        assertTrue(slots.get(0).getCalendar().getTime().after(new Date()));

        // The booked appointment keeps the slot's start, is stored locally and is the only one
        // listed.
        Appointment booked = await(repo.bookAppointment(caseId, slots.get(0))).getData().getAppointment();
        assertEquals(slots.get(0).getStart(), booked.getStart());
        assertNotNull(repo.getLocalAppointment(booked.getId()));
        assertEquals(1, await(repo.getAllAppointments()).getData().size());

        CaseRepo cases = new CaseRepo();
        // Joining fails with a CaseError while the appointment is far off. Moving its start to 60
        // 000 ms ahead, one minute, makes getSession return a session with a start.
        assertTrue(await(cases.getSession(caseId, booked.getId())).getError() instanceof CaseError);
        moveAppointment(booked.getId(), new Date(System.currentTimeMillis() + 60_000));
        assertNotNull(await(cases.getSession(caseId, booked.getId())).getData().getStart());

        // Cancelling marks the appointment cancelled in the server's answer and in the local
        // store.
        assertTrue(await(repo.cancelAppointment(caseId, booked.getId())).getData().isCancelled());
        assertTrue(repo.getLocalAppointment(booked.getId()).isCancelled());
    }

    @Test
    public void aSelfPayingUserNeedsVideoCreditToBook() {
        loggedInUser("jon@example.org", true);
        topUp(CreditTypeEnum.PHOTO_ONLY);
        int caseId = sentCase("wart");
        review(caseId, 5);
        TimeSlot slot = await(repo.getAvailableSlots(caseId)).getData().get(0);
        // With only PHOTO_ONLY credit the booking fails as an insufficient-credit error. The same
        // slot books once a VIDEO_ONLY top-up is added.
        assertTrue(await(repo.bookAppointment(caseId, slot)).isInsufficientCreditsError());

        topUp(CreditTypeEnum.VIDEO_ONLY);
        assertTrue(await(repo.bookAppointment(caseId, slot)).isSuccess());
    }
}
