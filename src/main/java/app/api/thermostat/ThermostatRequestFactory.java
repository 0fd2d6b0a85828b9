/*
 * Maps thermostat request tags to the inherited read, each with a ParserFunction built from this
 * handler and a fixed int. The ints run from 20 to 29, one per tag, so no two listed tags share
 * one. Unlisted tags break out of the switch and fall through to errorFromBody.
 */
package app.api.thermostat;

import app.network.parser.BaseApiHandler;
import app.response.parsers.ParserFunction;
import response.ApiResponse;

public final class ThermostatRequestFactory extends BaseApiHandler {
   // Picks the parser for the response of the thermostat request named by the tag
   @Override
   public final ApiResponse createRequest(String responseBody, int statusCode, String tag) {
      // A null tag throws NullPointerException here, before the error path is reached.
      switch(tag) {
      case "GET_ECOBEE_PIN":
         return read(responseBody, statusCode, new ParserFunction(this, 24));
      case "GET_DEVICES":
         return read(responseBody, statusCode, new ParserFunction(this, 21));
      case "GET_HONEYWELL_TOKEN_NET":
         return read(responseBody, statusCode, new ParserFunction(this, 25));
      case "GET_THERMOSTATE_IN_DB":
         return read(responseBody, statusCode, new ParserFunction(this, 22));
      case "GET_HONEYWELL_REFRESH_TOKEN":
         return read(responseBody, statusCode, new ParserFunction(this, 28));
      case "HONEYWELL_SAVE_REFRESH_TOKEN":
         return read(responseBody, statusCode, new ParserFunction(this, 26));
      case "GET_SAVED_REFRESH_HONEY_TOKEN":
         return read(responseBody, statusCode, new ParserFunction(this, 27));
      case "SET_HONEYWELL_THERMOSTAT":
         // The qualified BaseApiHandler.read reaches the same inherited method as the unqualified
         // calls around it.
         return BaseApiHandler.read(responseBody, statusCode, new ParserFunction(this, 20));
      case "GET_THERMOSTAT_URL":
         return read(responseBody, statusCode, new ParserFunction(this, 23));
      case "GET_ALL_LOCATION_HONEYWELL":
         return read(responseBody, statusCode, new ParserFunction(this, 29));
      default:
         break;
      }

      // Reached after the default break, so any unlisted tag returns errorFromBody with the
      // status code and the body.
      return BaseApiHandler.errorFromBody(statusCode, responseBody);
   }
}
