package com.gartedex.fwc.models.fixtureByLeagues;

/**
 * One match event (goal, card or substitution) of a fixture, as sent; no screen reads its fields.
 */
public class Event {
}
