package com.gartedex.fwc.models.fixtureByTeam;

/**
 * One match event of a followed team's fixture; the same keys as a league fixture's event.
 */
public class Event extends com.gartedex.fwc.models.fixtureByLeagues.Event {
}
