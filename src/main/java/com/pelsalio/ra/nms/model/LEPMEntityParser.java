/*
 * Fetches configuration entities over a device connection and fills in-memory LEConfig trees from
 * the token stream in each reply. The string-keyed Parse entry points build the request text and
 * send it through LEDSSPortMaster. They then hand each reply packet's tokenizer to the integer
 * dispatcher, which picks one Parse* routine by entity number and keeps calling recv while that
 * routine reports more packets. Each routine reads pairs of an integer attribute token and a
 * value, mostly a quoted string. Between tokens it keeps short-lived cursors such as the current
 * entry, key or RIP flags, so a selecting token (a name, the slot token 275 or the entity's own
 * number) must come before the attributes meant for that entry. Unknown tokens are logged with
 * their value consumed so the stream stays aligned, and an exception ends the packet with no
 * further packets requested.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEDSSPortMaster;
import com.pelsalio.ra.nms.backend.LEPMEntity;
import com.pelsalio.ra.nms.backend.LESendResponse;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LENetmask;
import com.pelsalio.ra.nms.util.LEOctets;
import com.pelsalio.ra.nms.util.LETokenizer;

import java.util.StringTokenizer;

/**
 * This class provides static methods to parse entity responses
 * and store them in LEConfig objects and/or LETable objects of
 * LEConfig objects.
 */
public
class LEPMEntityParser {

  /**
   * Board type codes as decimal strings. ParseBoards compares the value of token 272 against them,
   * turns each into a display name such as "Quad T1", and makes the sub-tables that the
   * board-specific parsers later look up. "0" is the code ParseBoards treats as an empty slot,
   * leaving no board entry.
   */
  public static final String MCPU_EMPTY = "0";
  public static final String MCPU_PRESENT = "1";
  public static final String MCPU_MGR_PM4 = "3";
  public static final String MCPU_PM4_QT1 = "5";
  public static final String MCPU_PM4_TE1 = "6";
  public static final String MCPU_T3MX = "7";
  public static final String MCPU_ETHER = "8";
  public static final String MCPU_E3MX = "9";
  public static final String MCPU_T3_CLR = "10";
  public static final String MCPU_LNS = "11";
  public static final String MCPU_T3_MUXR = "12";
  public static final String MCPU_E3_MUXR = "13";
  public static final String MCPU_100E_2P = "14";
  public static final String MCPU_T3_ATM = "15";
  public static final String MCPU_E3_ATM = "16";
  public static final String MCPU_E3_CLR = "17";
  public static final String MCPU_STS1 = "18";
  public static final String MCPU_STS1_R = "19";
  public static final String MCPU_HSSI = "20";
  public static final String MCPU_PCT = "21";

  /**
   * ParseBoards compares these against the slot string from token 275, not against the board type
   * code. A board in slot "10" or "11" gets its power field set to "on" whatever value token 279
   * carried.
   */
  public static final String ETHERNET_DAUGHTER_CARD = "10";
  public static final String DUALETHER_DAUGHTER_CARD = "11";

  /**
   * Port type names that ParsePorts matches exactly (case-sensitive) against the value of token
   * 333 to choose the async, ISDN, parallel or sync sub-parser. Any other value picks no
   * sub-parser, so the port attributes that follow are logged as bad attributes by ParsePorts.
   */
  public static final String ASYNC_PORT = "async";
  public static final String ISDN_PORT = "isdn";
  public static final String PARA_PORT = "parallel";
  public static final String SYNC_PORT = "sync";

  /**
   * Parse responses for an entity. The custom plan entities are
   * stored in the numbering plan object.
   */
  public static
  boolean Parse(String entity, LEDSSPortMaster pm,
                LEPortMaster ppm)
  {
    // The three custom-plan entities have no config of their own under ppm. Their replies are
    // parsed into the numbering plan config, where ParseDomCustPlans and its siblings reach the
    // plan tables through lec.get. The entity string serves as both the request text and the
    // dispatch key, so it must be a decimal entity number for the dispatcher to choose a parser.
    if (entity.equals(LEPortMaster.DOM_CUST_PLANS) ||
        entity.equals(LEPortMaster.INTL_CUST_PLANS) ||
        entity.equals(LEPortMaster.PRIVATE_CUST_PLANS)) {

      return Parse(pm, ppm.getConfig(LEPortMaster.NUMPLAN), entity, entity);
    }
    // Every other entity fills the config that ppm keeps under the same key string, which is also
    // what gets sent.
    return Parse(pm, ppm.getConfig(entity), entity, entity);
  }


  /**
   * Parse responses in board-specific entities
   */
  public static
  boolean Parse(String baseEntity,
                String entity,
                LEDSSPortMaster pm,
                LEPortMaster ppm)
  {
    // For a base entity B and a board-level entity E, the request text is "B 275 E". The reply is
    // parsed into the BOARDS table, with B choosing the parser. Parsers for board-held tables read
    // the 275 token in the reply to switch from the boards table to that board's own sub-table.
    StringBuffer send = new StringBuffer( baseEntity ).append(" 275 ");
                 send.append( entity );
    return Parse(pm, ppm.getConfig(LEPortMaster.BOARDS), baseEntity, send.toString());
  }


  /**
   * Generic pm send/recv routine to parse LEConfig objects
   * or LETables of LEConfig objects (ports/routes/lines etc.)
   */
  public static
  boolean Parse(LEDSSPortMaster pm,
                LEConfig be,
                String baseEntity,
                String send)
  {
    // Sends the request once as an NC_ENTITY message, with the text length cast to short, and
    // parses the first reply. While the reply was successful and the parser reports more packets,
    // it receives the next reply with recv and parses that as well. The result is false when any
    // reply is unsuccessful or an exception escapes. A parser returning false only stops the loop,
    // so the last successful reply still leaves the result true.
    boolean ableToParse = true;
    try {
      LESendResponse genResponse =
        pm.send(LEDSSPortMaster.NC_ENTITY, (short)send.length(), send, true);
      ableToParse = genResponse.successful();
      while (ableToParse &&
             Parse(baseEntity, be, genResponse.getStreamTok())) {
        // Each received packet brings its own tokenizer from getStreamTok, so parser cursors such
        // as the current entry never carry over between packets.
        genResponse = pm.recv(true);
        ableToParse = genResponse.successful();
      }
    } catch (Exception e) {
      LEDebug.getLog().logln(20, e);
      ableToParse = false;
    }
    // done() sits after the try block so the connection is released once after success and after
    // any caught Exception alike; an Error would propagate past it.
    pm.done();
    return ableToParse;
  }

  /**
   * Generic bs tokenizer parse routine to parse LEConfig objects
   * or LETables of LEConfig objects (ports/routes/lines etc.)
   */
  public static
  boolean Parse(String baseEntity,
                LEConfig lec,
                LETokenizer tok)
  {
    // Turns the base entity string into a number for the switch. If parsing fails, the exception
    // is logged and dispatch proceeds on 0. Each case label is an LEPMEntity compile-time
    // constant, and the chosen routine's result (whether another packet follows) is passed
    // straight back to the send/recv loop.
    int entity = 0;
    boolean morePkts = false;

    try {
      entity = Integer.parseInt(baseEntity);
    } catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }

    switch (entity) {

      case LEPMEntity.NUMPLAN:
        morePkts = ParseNumberingPlan(lec, tok);
        break;
      case LEPMEntity.DOM_CUST_PLANS:
        morePkts = ParseDomCustPlans(lec, tok);
        break;
      case LEPMEntity.INTL_CUST_PLANS:
        morePkts = ParseIntlCustPlans(lec, tok);
        break;
      case LEPMEntity.PRIVATE_CUST_PLANS:
        morePkts = ParsePrivateCustPlans(lec, tok);
        break;
      case LEPMEntity.GATEWAY:
        morePkts = ParseGateway(lec, tok);
        break;
      case LEPMEntity.ROUTES:
        morePkts = ParseRoutes(lec, tok);
        break;
      case LEPMEntity.GLOBAL:
        morePkts = ParseGlobal(lec, tok);
        break;
      case LEPMEntity.RADIUS:
        morePkts = ParseRadius(lec, tok);
        break;
      case LEPMEntity.CHOICENET:
        morePkts = ParseChoiceNet(lec, tok);
        break;
      case LEPMEntity.SYSLOG:
        morePkts = ParseSyslog(lec, tok);
        break;
      case LEPMEntity.SNMP:
        morePkts = ParseSNMP(lec, tok);
        break;
      case LEPMEntity.OSPF:
        morePkts = ParseOSPF(lec, tok);
        break;
      case LEPMEntity.HOSTS:
        morePkts = ParseHosts(lec, tok);
        break;
      case LEPMEntity.BGP:
        morePkts = ParseBGP(lec, tok);
        break;
      case LEPMEntity.BGPPEER:
        morePkts = ParseBGPPeers(lec, tok);
        break;
      case LEPMEntity.BGP_POLICY:
        morePkts = ParseBGPPolicies(lec, tok);
        break;
      case LEPMEntity.SECRETS:
        morePkts = ParseSecrets(lec, tok);
        break;
      case LEPMEntity.USER_PASSWORDS:
        morePkts = ParseUserPasswords(lec, tok);
        break;
      case LEPMEntity.LOCATIONS:
        morePkts = ParseLocations(lec, tok);
        break;
      case LEPMEntity.LOCAL_IP:
        morePkts = ParseLocalIPAddresses(lec, tok);
        break;
      case LEPMEntity.SECURITYASSN:
        morePkts = ParseSAs(lec, tok);
        break;
      case LEPMEntity.OSPFAREA:
        morePkts = ParseOSPFAreas(lec, tok);
        break;
      case LEPMEntity.MODEMS:
        morePkts = ParseModems(lec, tok);
        break;
      case LEPMEntity.PORTS:
        morePkts = ParsePorts(lec, tok);
        break;
      case LEPMEntity.SUBINTERFACE:
        morePkts = ParseSubInterface(lec, tok);
        break;
      case LEPMEntity.ETHERNET:
        morePkts = ParseEthernets(lec, tok);
        break;
      case LEPMEntity.BOARDS:
        morePkts = ParseBoards(lec, tok);
        break;
      case LEPMEntity.MUX_CHANNEL:
        morePkts = ParseMuxChannels(lec, tok);
        break;
      case LEPMEntity.IP_POOLS:
        morePkts = ParseIPPools(lec, tok);
        break;
      case LEPMEntity.USERS:
        morePkts = ParseUsers(lec, tok);
        break;
      case LEPMEntity.LINES:
        morePkts = ParseLines(lec, tok);
        break;
      case LEPMEntity.NAT_MAPS:
        morePkts = ParseNATMaps(lec, tok);
        break;
      case LEPMEntity.DHCP:
        morePkts = ParseDHCP(lec, tok);
        break;
      case LEPMEntity.IMT:
        morePkts = ParseIMT(lec, tok);
        break;
      case LEPMEntity.L2TP:
        morePkts = ParseL2TP(lec, tok);
        break;
      case LEPMEntity.ATM_PVC:
        morePkts = ParseATMPVCs(lec, tok);
        break;
      case LEPMEntity.IPSEC_PROFILES:
        morePkts = ParseIPSecProfiles(lec, tok);
        break;
      // No routine reads this packet's tokens. Returning false makes the caller stop after this
      // packet and call done().
      default:
        LEDebug.getLog().logln(20, "No parser for entity: " + entity);
        break;
    }
    return morePkts;
  }


  /**
   * Parse responses for a LENumberingPlan object.
   */
  public static
  boolean ParseNumberingPlan(LEConfig lec, LETokenizer tok)
  {
    // Copies each listed attribute token into lec as a field whose key is the token's decimal
    // text; token 61440 with value "x" becomes setField("61440", "x"). The loop runs until the end
    // marker or an exception.
    boolean hasMorePkts = false;
    try {
      boolean done = false;
      String val = null;
      int token = -1;
      while (!done) {
        token = tok.getNextInt();
        switch (token) {
          case 61440:
          case 61441:
          case 61442:
          case 61443:
          case 61444:
          case 61445:
          case 61446:
          case 61447:
          case 61448:
          case 61449:
          case 61450:
          case 61451:
          case 61452:
          case 61453:
          case 61460:
          case 61461:
          case 61462:
          case 61473:
          case 61474:
          case 61475:
          case 61476:
          case 61477:
          case 61495:
          case 61501:
          case 61502:
          case 61503:
            val = tok.getNextQuotedString();
            lec.setField(Integer.toString(token), val);
            break;
          // The value is read only to keep the stream aligned before the custom plan tables are
          // made ready for the plan parsers that follow.
          case LEPMEntity.NUMPLAN:
            // make sure the custom plan tables exist
            val = tok.getNextQuotedString();
            lec.getConfig(LEPortMaster.DOM_CUST_PLANS);
            lec.getConfig(LEPortMaster.INTL_CUST_PLANS);
            lec.getConfig(LEPortMaster.PRIVATE_CUST_PLANS);
            break;
          // End-of-packet marker: the integer after it says whether the device has another packet.
          // Only 1 sets the flag, and any other number ends the reply. hasMorePkts is set nowhere
          // else, so this is the only way to return true.
          case 65535:
            done = true;
            if (tok.getNextInt() == 1) {
              hasMorePkts = true;
            }
            break;

          // The unknown token's value is still read, so the next getNextInt lands on a token
          // rather than on a quoted string, and it is logged with the table name.
          default:
            LogBadAttribute("Numbering Plan", token, tok.getNextQuotedString());
            break;
        }
      }
    } catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }
    return hasMorePkts;
  }

  /**
   * Parse responses for a LEDomCustomPlans LEConfig object.
   */
  public static
  boolean ParseDomCustPlans(LEConfig lec, LETokenizer tok)
  {
    // Three cursors narrow as tokens arrive: entry is the domestic plan table, target one plan in
    // it, and prefixes that plan's ordered prefix list. The entity token must come first to set
    // entry, then 61491 to pick a plan, then its 61492 to 61494 attributes. Tokens that arrive
    // before their cursor is set are read and dropped.
    boolean hasMorePkts = false;
    try {
      boolean done = false;
      String val = null;
      int token = -1;
      LECustomPlans entry = null;
      LEConfig target = null;
      LEOrderedList prefixes = null;
      while (!done) {
        token = tok.getNextInt();
        switch (token) {
          // Selecting a plan by name clears its prefix list, so the 61492 values that follow
          // replace the stored prefixes rather than append to them.
          case 61491:
            val = tok.getNextQuotedString();
            if (entry != null) {
              target = (LEDomCustomPlan) entry.getConfig(val);
              if (target != null) {
                prefixes = (LEPrefixes) (target.getConfig("61492"));
                prefixes.clearList();
              }
            }
            break;
          // Prefixes are added in the order received, which keeps the device's ordering in the
          // list.
          case 61492:
            val = tok.getNextQuotedString();
            if (prefixes != null) {
              prefixes.addField(val);
            }
            break;
          // Single quotes in the value become double quotes before storing, e.g. 'a' becomes "a".
          case 61493:
            val = (tok.getNextQuotedString()).replace('\'','\"');
            if (target != null) {
              target.setField(Integer.toString(token), val);
            }
            break;
          case 61494:
            val = tok.getNextQuotedString();
            if (target != null) {
              target.setField(Integer.toString(token), val);
            }
            break;
          case 65535:
            done = true;
            if (tok.getNextInt() == 1) {
              hasMorePkts = true;
            }
            break;
          // The plan table is found only when lec is the numbering plan, which is what Parse
          // passes for this entity. On any other config, entry stays null and every plan token in
          // the packet is dropped.
          case LEPMEntity.DOM_CUST_PLANS:
            val = tok.getNextQuotedString();
            if (lec instanceof LENumberingPlan) {
              entry = (LEDomCustomPlans) (lec.get(LEPortMaster.DOM_CUST_PLANS));
            }
            break;
          default:
            LogBadAttribute("Domestic Custom Plan", token, tok.getNextQuotedString());
            break;
        }
      }
    } catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }
    return hasMorePkts;
  }

  /**
   * Parse responses for a LEIntlCustomPlans LEConfig object.
   */
  public static
  boolean ParseIntlCustPlans(LEConfig lec, LETokenizer tok)
  {
    // Follows the same cursor order as the domestic parser (entity token, then 61491, then 61492
    // to 61494), but uses the international plan table, and plans are cast to LEIntlCustomPlan.
    boolean hasMorePkts = false;
    try {
      boolean done = false;
      String val = null;
      int token = -1;
      LECustomPlans entry = null;
      LEConfig target = null;
      LEOrderedList prefixes = null;
      while (!done) {
        token = tok.getNextInt();
        switch (token) {
          case 61491:
            val = tok.getNextQuotedString();
            if (entry != null) {
              target = (LEIntlCustomPlan) entry.getConfig(val);
              if (target != null) {
                prefixes = (LEPrefixes) (target.getConfig("61492"));
                prefixes.clearList();
              }
            }
            break;
          case 61492:
            val = tok.getNextQuotedString();
            if (prefixes != null) {
              prefixes.addField(val);
            }
            break;
          case 61493:
            // The same quote conversion as for domestic plans: each ' becomes " before the value
            // is stored on the selected plan.
            val = (tok.getNextQuotedString()).replace('\'','\"');
            if (target != null) {
              target.setField(Integer.toString(token), val);
            }
            break;
          case 61494:
            val = tok.getNextQuotedString();
            if (target != null) {
              target.setField(Integer.toString(token), val);
            }
            break;
          case 65535:
            done = true;
            if (tok.getNextInt() == 1) {
              hasMorePkts = true;
            }
            break;
          case LEPMEntity.INTL_CUST_PLANS:
            val = tok.getNextQuotedString();
            if (lec instanceof LENumberingPlan) {
              entry = (LEIntlCustomPlans) (lec.get(LEPortMaster.INTL_CUST_PLANS));
            }
            break;
          default:
            LogBadAttribute("International Custom Plan", token, tok.getNextQuotedString());
            break;
        }
      }
    } catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }
    return hasMorePkts;
  }

  /**
   * Parse responses for a LEPriCustomPlans LEConfig object.
   */
  public static
  boolean ParsePrivateCustPlans(LEConfig lec, LETokenizer tok)
  {
    // Follows the same cursor order as the domestic parser, for the private plan table, with plans
    // cast to LEPriCustomPlan.
    boolean hasMorePkts = false;
    try {
      boolean done = false;
      String val = null;
      int token = -1;
      LECustomPlans entry = null;
      LEConfig target = null;
      LEOrderedList prefixes = null;
      while (!done) {
        token = tok.getNextInt();
        switch (token) {
          case 61491:
            val = tok.getNextQuotedString();
            if (entry != null) {
              target = (LEPriCustomPlan) entry.getConfig(val);
              if (target != null) {
                prefixes = (LEPrefixes) (target.getConfig("61492"));
                prefixes.clearList();
              }
            }
            break;
          case 61492:
            val = tok.getNextQuotedString();
            if (prefixes != null) {
              prefixes.addField(val);
            }
            break;
          case 61493:
            // Single quotes become double quotes here too before the value is stored.
            val = (tok.getNextQuotedString()).replace('\'','\"');
            if (target != null) {
              target.setField(Integer.toString(token), val);
            }
            break;
          case 61494:
            val = tok.getNextQuotedString();
            if (target != null) {
              target.setField(Integer.toString(token), val);
            }
            break;
          case 65535:
            done = true;
            if (tok.getNextInt() == 1) {
              hasMorePkts = true;
            }
            break;
          case LEPMEntity.PRIVATE_CUST_PLANS:
            val = tok.getNextQuotedString();
            if (lec instanceof LENumberingPlan) {
              entry = (LEPriCustomPlans) (lec.get(LEPortMaster.PRIVATE_CUST_PLANS));
            }
            break;
          default:
            LogBadAttribute("Private Custom Plan", token, tok.getNextQuotedString());
            break;
        }
      }
    } catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }
    return hasMorePkts;
  }

  /**
   * Parse responses for a LEGateway LEConfig object.
   */
  public static
  boolean ParseGateway(LEConfig lec, LETokenizer tok)
  {
    // A flat copy: each listed token's value is stored in lec under the token's decimal text. The
    // entity token carries no data for this config, and unlisted tokens are logged.
    boolean hasMorePkts = false;
    try {
      boolean done = false;
      String val = null;
      int token = -1;
      while (!done) {
        token = tok.getNextInt();
        switch (token) {
          case 61465:
          case 61466:
          case 61467:
          case 61468:
          case 61469:
          case 61472:
          case 61478:
          case 61479:
          case 61480:
          case 61481:
          case 61482:
          case 61483:
          case 61484:
          case 61485:
          case 61486:
          case 61487:
          case 61488:
          case 61489:
          case 61490:
          case 61496:
          case 61497:
          case 61498:
          case 61499:
          case 61500:
          case 61504:
          case 61505:
          case 61506:
          case 61507:
          case 61508:
          case 61510:
          case 61511:
          case 61514:
          case 61515:
          case 61516:
          case 61517:
            val = tok.getNextQuotedString();
            lec.setField(Integer.toString(token), val);
            break;
          case 65535:
            done = true;
            if (tok.getNextInt() == 1) {
              hasMorePkts = true;
            }
            break;
          case LEPMEntity.GATEWAY:
            val = tok.getNextQuotedString();
            break;
          default:
            LogBadAttribute("Gateway", token, tok.getNextQuotedString());
            break;
        }
      }
    } catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }
    return hasMorePkts;
  }

  /**
   * Parse responses for LERoute LEConfig objects.
   */
  public static
  boolean ParseRoutes(LEConfig lec, LETokenizer tok)
  {
    // Route attributes are gathered into locals until the status token 82 arrives. That token
    // decides whether a route entry is written, so destination (74 or the entity token), gateway
    // 75, source 77 and type 78 must come before it. Tokens 79, 81, 83 and 84 that follow a status
    // apply to the route it accepted.
    boolean hasMorePkts = false;
    try {
      boolean done = false;
      String val = null;
      int token = -1;
      LEConfig target = null;
      String dest = null;
      String gateway = null;
      String source = null;
      String status = null;
      String type = null;
      while (!done) {
        token = tok.getNextInt();
        switch (token) {
          // Destination, gateway, source and type are kept as plain strings; source and type are
          // lowercased so the checks at 82 are case-insensitive.
          case 74:
            dest = tok.getNextQuotedString();
            break;
          case 75:
            gateway = tok.getNextQuotedString();
            break;
          case 77:
            val = tok.getNextQuotedString();
            source = val.toLowerCase();
            break;
          case 82:
            val = tok.getNextQuotedString();
            status = val.toLowerCase();
            target = null;
            // only Local Static routes can be displayed
            if (source != null && source.equals("local")) {
              if (status != null && status.equals("static")) {
                if (dest != null) {
                  target = (LERoute) lec.getConfig(dest);
                  if (gateway != null) {
                    target.setField(LERoute.GATEWAY, gateway);
                  }
                  if (type != null) {
                    target.setField(LERoute.TYPE, type);
                  }
                  target.setField(LERoute.SOURCE, source);
                  target.setField(LERoute.STATUS, status);
                }   // if (dest...
              }   // if (status...
            }   // if (source...
            // Clearing the gathered values keeps one route's gateway or type from leaking into the
            // next. status is not cleared because every 82 overwrites it.
            dest = null;
            gateway = null;
            source = null;
            type = null;
            break;
          case 78:
            val = tok.getNextQuotedString();
            type = val.toLowerCase();
            break;
          // These lowercased values go to the route accepted by the latest 82. They are dropped
          // when that route was rejected or no status has arrived yet.
          case 79:
          case 81:
          case 83:
          case 84:
            val = tok.getNextQuotedString().toLowerCase();
            if (target != null) {
              target.setField(Integer.toString(token), val);
            }
            break;
          // A non-empty value names the destination just as token 74 does, so either token can
          // start a route.
          case LEPMEntity.ROUTES:
            // check for destination on NULL entities
            val = tok.getNextQuotedString();
            if (val.length() > 0) {
              dest = val;
            }
            break;
          case 65535:
            done = true;
            if (tok.getNextInt() == 1) {
              hasMorePkts = true;
            }
            break;

          default:
            LogBadAttribute("Routes", token, tok.getNextQuotedString());
            break;
        }
      }
    } catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }
    return hasMorePkts;
  }

  /**
   * Parse responses for LEGlobal LEConfig objects.
   */
  public static
  boolean ParseGlobal(LEConfig lec, LETokenizer tok)
  {
    // target is lec itself. Most tokens are copied under their decimal text, and a few are
    // normalized first.
    boolean hasMorePkts = false;
    try {
      boolean done = false;
      String val = null;
      int token = -1;
      LEConfig target = lec;
      while (!done) {
        token = tok.getNextInt();
        switch (token) {
          case 36:
          case 57:
          case 75:
          case 87:
          case 143:
          case 144:
          case 145:
          case 148:
          case 149:
          case 150:
          case 151:
          case 152:
          case 153:
          case 154:
          case 155:
          case 156:
          case 157:
          case 158:
          case 159:
          case 160:
          case 161:
          case 162:
          case 163:
          case 164:
          case 165:
          case 166:
          case 167:
          case 168:
          case 169:
          case 170:
          case 171:
          case 173:
          case 174:
          case 175:
          case 176:
          case 177:
          case 179:
          case 180:
          case 182:
          case 183:
          case 184:
          case 185:
          case 195:
          case 199:
            val = tok.getNextQuotedString();
            if (target != null) {
              target.setField(Integer.toString(token), val);
            }
            break;
          // A value starting "7." also blanks the "rip-password" field, while the value itself is
          // still stored under "146".
          case 146:
            val = tok.getNextQuotedString();
            if (target != null) {
              target.setField(Integer.toString(token), val);
              if (val.startsWith("7.")) {
                target.setField("rip-password", "");
              }
            }
            break;
          // Token 178 is read and discarded, so it never reaches the config.
          case 178:
            val = tok.getNextQuotedString();
            break;
          // "on" is stored as "enable". Every other value, including an empty one, is stored as
          // "disable".
          case 181:
          case 197:
            val = tok.getNextQuotedString();
            if (val.equals("on")) {
              target.setField(Integer.toString(token), "enable");
            } else {
              target.setField(Integer.toString(token), "disable");
            }
            break;
          // A value of "0" is stored as "pm4", and every other value is kept as is.
          case 280:
            val = tok.getNextQuotedString();
            if (val.equals("0")) {
              val = "pm4";
            }
            target.setField(Integer.toString(token), val);
            break;
          // A value of "0" is replaced with "60" before storing.
          case 281:
            val = tok.getNextQuotedString();
            if (val.equals("0")) {
              val = "60";
            }
            target.setField(Integer.toString(token), val);
            break;
          case 65535:
            done = true;
            if (tok.getNextInt() == 1) {
              hasMorePkts = true;
            }
            break;
          // The entity token blanks the "password" field. ParseSecrets later passes token 134 and
          // 199 values to the LEGlobal setters.
          case LEPMEntity.GLOBAL:
            val = tok.getNextQuotedString();
            if (target != null) {
              target.setField("password", "");
            }
            break;
          default:
            LogBadAttribute("Global", token, tok.getNextQuotedString());
            break;
        }
      }
    } catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }
    return hasMorePkts;
  }

  /**
   * Parse responses for LERadius LEConfig objects.
   */
  public static
  boolean ParseRadius(LEConfig lec, LETokenizer tok)
  {
    // target is lec. Plain tokens are copied, and two groups of tokens get a default when the
    // device reports "0".
    boolean hasMorePkts = false;
    try {
      boolean done = false;
      String val = null;
      int token = -1;
      LEConfig target = lec;

      while (!done) {
        token = tok.getNextInt();
        switch (token) {
          case 12:
          case 208:
          case 209:
          case 210:
          case 211:
          case 216:
          case 218:
          case 278:
          case 282:
          case 283:
            val = tok.getNextQuotedString();
            if (target != null) {
              target.setField(Integer.toString(token), val);
            }
            break;
          // A "0" in any of these three tokens is stored as "1645".
          case 212:
          case 213:
          case 217:
            val = tok.getNextQuotedString();
            if (val.equals("0")) {
              val = "1645";
            }
            if (target != null) {
              target.setField(Integer.toString(token), val);
            }
            break;
          // A "0" in any of these three tokens is stored as "1646".
          case 214:
          case 215:
          case 219:
            val = tok.getNextQuotedString();
            if (val.equals("0")) {
              val = "1646";
            }
            if (target != null) {
              target.setField(Integer.toString(token), val);
            }
            break;
          case 65535:
            done = true;
            if (tok.getNextInt() == 1) {
              hasMorePkts = true;
            }
            break;

          // The entity token blanks the "secret" field. ParseSecrets passes token 64 values to
          // LERadius.setSecret.
          case LEPMEntity.RADIUS:
            val = tok.getNextQuotedString();
            if (target != null) {
              target.setField("secret", "");
            }
            break;

          default:
            LogBadAttribute("RADIUS", token, tok.getNextQuotedString());
            break;
        }
      }
    } catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }
    return hasMorePkts;
  }

  /**
   * Parse responses for LEChoicenet LEConfig objects.
   */
  public static
  boolean ParseChoiceNet(LEConfig lec, LETokenizer tok)
  {
    // Handles two plain tokens and two with a default for "0". The entity token blanks the stored
    // secret, which ParseSecrets may supply again through token 65.
    boolean hasMorePkts = false;
    try {
      boolean done = false;
      String val = null;
      int token = -1;
      LEConfig target = lec;
      while (!done) {
        token = tok.getNextInt();
        switch (token) {
          case 208:
          case 209:
            val = tok.getNextQuotedString();
            if (target != null) {
              target.setField(Integer.toString(token), val);
            }
            break;
          // A "0" in either token is stored as "1647".
          case 212:
          case 213:
            val = tok.getNextQuotedString();
            if (val.equals("0")) {
              val = "1647";
            }
            if (target != null) {
              target.setField(Integer.toString(token), val);
            }
            break;
          case 65535:
            done = true;
            if (tok.getNextInt() == 1) {
              hasMorePkts = true;
            }
            break;

          case LEPMEntity.CHOICENET:
            val = tok.getNextQuotedString();
            if (target != null) {
              target.setField("choicenet-secret", "");
            }
            break;

          default:
            LogBadAttribute("ChoiceNet", token, tok.getNextQuotedString());
            break;
        }
      }
    } catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }
    return hasMorePkts;
  }

  /**
   * Parse responses for LESyslog LEConfig objects.
   */
  public static
  boolean ParseSyslog(LEConfig lec, LETokenizer tok)
  {
    // Fields are named by the data: a name arrives (token 91 or a non-empty entity value), then
    // token 90 stores its value under that name. For example, an entity value "n" followed by 90
    // "v" sets field "n" to "v".
    boolean hasMorePkts = false;
    try {
      boolean done = false;
      String val = null;
      int token = -1;
      String valName = null;

      while (!done) {
        token = tok.getNextInt();
        switch (token) {
          // A value with no name seen yet in this packet is dropped. A name stays in force for
          // later 90 tokens until another name replaces it.
          case 90:
            val = tok.getNextQuotedString();
            if (valName != null) {
              lec.setField(valName, val);
            }
            break;

          // Unlike the entity token, an empty 91 value is kept as the name.
          case 91:
            valName = tok.getNextQuotedString();
            break;

          case LEPMEntity.SYSLOG:
            val = tok.getNextQuotedString();
            if (val.length() > 0) {
              valName = val;
            }
            break;

          case 65535:
            done = true;
            if (tok.getNextInt() == 1) {
              hasMorePkts = true;
            }
            break;

          default:
            LogBadAttribute("Syslog", token, tok.getNextQuotedString());
            break;
        }
      }
    } catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }
    return hasMorePkts;
  }

  /**
   * Parse responses for LESNMP LEConfig objects.
   */
  public static
  boolean ParseSNMP(LEConfig lec, LETokenizer tok)
  {
    // Two host lists are filled: 85 switches to the "readhost" list and 86 to "writehost". The 12
    // and 3 tokens that follow apply to whichever list was chosen last, so 85 or 86 must come
    // before them.
    boolean hasMorePkts = false;
    try {
      boolean done = false;
      String val = null;
      int token = -1;
      String valName = null;
      LESNMPHosts lsh = null;
      LEConfig target = lec;

      while (!done) {
        token = tok.getNextInt();
        switch (token) {
          // Token 17 and the entity token are read and discarded.
          case 17:
            val = tok.getNextQuotedString();
            break;
          // The value is stored as "read", the read-host list is cleared so the hosts that follow
          // replace old ones, and the mode field to fill is "readtype".
          case 85:
            val = tok.getNextQuotedString();
            target.setField("read", val);
            lsh = (LESNMPHosts)(target.getConfig("readhost"));
            lsh.clearList();
            valName = "readtype";
            break;
          // The write-side counterpart of 85: stores "write", clears "writehost" and makes
          // "writetype" the mode field.
          case 86:
            val = tok.getNextQuotedString();
            target.setField("write", val);
            lsh = (LESNMPHosts)(target.getConfig("writehost"));
            lsh.clearList();
            valName = "writetype";
            break;
          case 87:
            val = tok.getNextQuotedString();
            target.setField("sysname", val);
            break;
          // Unlike the other tokens, token 12 carries an integer rather than a quoted string. -1
          // means "any" (list type 0), 0 means "none" (type 1), and any other number means
          // "specified" (type 2).
          case 12:
            int addrMode = tok.getNextInt();
            switch(addrMode) {
              case -1:
                if (valName != null) {
                  target.setField(valName, "any");
                }
                if (lsh != null) {
                  lsh.setType(0);
                }
                break;
              case 0:
                if (valName != null) {
                  target.setField(valName, "none");
                }
                if (lsh != null) {
                  lsh.setType(1);
                }
                break;
              default:
                if (valName != null) {
                  target.setField(valName, "specified");
                }
                if (lsh != null) {
                  lsh.setType(2);
                }
                break;
            }
            break;
          // A reverse-lookup name ending in ".in-addr.arpa" is turned back into a dotted address
          // before it is added to the current list; other names are added as received.
          case 3:
            val = tok.getNextQuotedString();
            if (val.endsWith(".in-addr.arpa")) {
              val = fixHostname(val);
            }
            if (lsh != null) {
              lsh.addField(val);
            }
            break;

          case 65535:
            done = true;
            if (tok.getNextInt() == 1) {
              hasMorePkts = true;
            }
            break;

          case LEPMEntity.SNMP:
            val = tok.getNextQuotedString();
            break;

          default:
            LogBadAttribute("SNMP", token, tok.getNextQuotedString());
            break;
        }
      }
    } catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }
    return hasMorePkts;
  }

  /**
   * Turns the first four labels of a reverse lookup name
   * into a dotted address.
   */
  static
  String fixHostname(String name)
  {
    StringBuffer hostName = new StringBuffer();
    StringTokenizer st = new StringTokenizer(name, ".");
    hostName.insert(0, st.nextToken());
    hostName.insert(0, '.');
    hostName.insert(0, st.nextToken());
    hostName.insert(0, '.');
    hostName.insert(0, st.nextToken());
    hostName.insert(0, '.');
    hostName.insert(0, st.nextToken());
    return hostName.toString();
  }

  /**
   * Parse responses for LEOSPF LEConfig objects.
   */
  public static
  boolean ParseOSPF(LEConfig lec, LETokenizer tok)
  {
    // Only tokens 97 and 100 are stored on lec; the entity token is ignored.
    boolean hasMorePkts = false;
    try {
      boolean done = false;
      String val = null;
      int token = -1;
      LEConfig target = lec;
      while (!done) {
        token = tok.getNextInt();
        switch (token) {
          case 97:
          case 100:
            val = tok.getNextQuotedString();
            if (target != null) {
              target.setField(Integer.toString(token), val);
            }
            break;
          case LEPMEntity.OSPF:
            val = tok.getNextQuotedString();
            break;

          case 65535:
            done = true;
            if (tok.getNextInt() == 1) {
              hasMorePkts = true;
            }
            break;
          // Unlike the other parsers, the value is read but not logged: the line, logged at level
          // 20, carries the token number only.
          default:
            val = tok.getNextQuotedString();
            LEDebug.getLog().logln(20,
              "Bad OSPF attribute: "+token);
            break;
        }
      }
    } catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }
    return hasMorePkts;
  }

  /**
   * Parse responses for LEOSPFArea LEConfig objects.
   */
  public static
  boolean ParseOSPFAreas(LEConfig lec, LETokenizer tok)
  {
    // Area attributes go to the area chosen by token 9 or a non-empty, non-"0" entity value,
    // together with that area's "range" table. Authentication type (101) must come before its key
    // (102), and a mask (117) must come before the range addresses (104) that use it.
    boolean hasMorePkts = false;
    try {
      boolean done = false;
      String val = null;
      int token = -1;
      LEConfig target = null;
      LETable netRanges = null;
      String mask = null;
      while (!done) {
        token = tok.getNextInt();
        switch (token) {
          // The value is parsed as an int only as a check and then discarded. A non-numeric value
          // throws and ends the packet.
          case 12:
            Integer.parseInt(tok.getNextQuotedString());
            break;
          // Picks the area and its network range table; the attributes after it belong to this
          // area.
          case 9:
            val = tok.getNextQuotedString();
            target = (LEOSPFArea) lec.getConfig(val);
            netRanges = (LENetworkRanges)
              target.getConfig("range");
            break;
          // "md5" and "none" are matched ignoring case and stored in lowercase. Any other value is
          // recorded as "password".
          case 101:
            val = tok.getNextQuotedString();
            if (target != null) {
              if (val.equalsIgnoreCase("md5")) {
                target.setField("AuthType", "md5");
              } else if (val.equalsIgnoreCase("none")) {
                target.setField("AuthType", "none");
              } else {
                target.setField("AuthType", "password");
              }

              // only md5 keeps an ID and a key
              if (!val.equalsIgnoreCase("md5")) {
                target.setField("AuthID", "");
                target.setField("AuthKey", "");
              }

              // The password is cleared on every 101, so only a 102 arriving after it can fill the
              // password again.
              target.setField("password", "");
            }
            break;
          case 99:
            val = tok.getNextQuotedString();
            if (target != null) {
              target.setField("AuthID", val);
            }
            break;
          // Where the key goes depends on the AuthType already stored: "md5" puts it in AuthKey,
          // "password" puts it in "password", and "none" or no type drops it.
          case 102:
            val = tok.getNextQuotedString();
            String key = val;
            if (target != null) {
              val = (String)target.get("AuthType");
              if (val != null) {
                if (val.equals("md5")) {
                  target.setField("AuthKey", key);
                } else if (val.equals("password")) {
                  target.setField("password", key);
                }
              }
            }
            break;
          // "external" and "stub" are matched ignoring case. Every other value, including an empty
          // one, becomes "nssa".
          case 103:
            val = tok.getNextQuotedString();
            if (target != null) {
              if (val.equalsIgnoreCase("external")) {
                target.setField("AreaType", "external");
              } else if (val.equalsIgnoreCase("stub")) {
                target.setField("AreaType", "stub");
              } else {
                target.setField("AreaType", "nssa");
              }
            }
            break;
          // Each range address is stored with the most recent mask as its value. A range seen
          // before any 117 is dropped, and one mask serves all later ranges until replaced.
          case 104:
            val = tok.getNextQuotedString();
            if (netRanges != null && mask != null) {
              netRanges.setField(val, mask);
            }
            break;
          case 117:
            mask = tok.getNextQuotedString();
            break;
          // "0" is treated like an empty value, so it never selects an area.
          case LEPMEntity.OSPFAREA:
            // check for area id on NULL entities
            val = tok.getNextQuotedString();
            if (val.length() > 0 && !val.equals("0")) {
              target = (LEOSPFArea) lec.getConfig(val);
              netRanges = (LENetworkRanges)
                target.getConfig("range");
            }
            break;
          case 65535:
            done = true;
            if (tok.getNextInt() == 1) {
              hasMorePkts = true;
            }
            break;
          default:
            LogBadAttribute("OSPF Area", token, tok.getNextQuotedString());
            break;
        }
      }
    } catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }
    return hasMorePkts;
  }

  /**
   * Parse responses for Hosts LEOrderedList objects.
   */
  public static
  boolean ParseHosts(LEConfig lec, LETokenizer tok)
  {
    // lec must be the hosts list itself; any other config fails the cast and ends the packet.
    // Entries are appended with addConfig, so the empty entity value that clears the list is what
    // keeps repeated replies from duplicating hosts.
    boolean hasMorePkts = false;
    try {
      boolean done = false;
      String val = null;
      int token = -1;
      LEOrderedList hosts = (LEHosts) lec;

      LEHost host = null;
      String addr = null;
      while (!done) {
        token = tok.getNextInt();
        switch (token) {
          case LEPMEntity.HOSTS:
            val = tok.getNextQuotedString();
            // check for addresses on NULL entities; the empty one starts the reply, whose later
            // packets add to the list
            if (val.length() > 0) {
              addr = val;
            } else {
              hosts.clearList();
            }
            break;
          // Each hostname becomes a new entry paired with the last address seen. Several 3 tokens
          // after one address add several entries with that address, and names seen before any
          // address are dropped.
          case 3:
            val = tok.getNextQuotedString();
            if (addr != null) {
              host = (LEHost) hosts.addConfig();
              host.setField("address", addr);
              host.setField("hostname", val);
            }
            break;
          // Token 9 sets the address the same way a non-empty entity value does.
          case 9:
            val = tok.getNextQuotedString();
            addr = val;
            break;
          case 65535:
            done = true;
            if (tok.getNextInt() == 1) {
              hasMorePkts = true;
            }
            break;
          default:
            LogBadAttribute("Hosts", token, tok.getNextQuotedString());
            break;
        }
      }
    } catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }
    return hasMorePkts;
  }

  /**
   * Parse responses for LEModems LETable object.
   */
  public static
  boolean ParseModems(LEConfig lec, LETokenizer tok)
  {
    // Modem values go into one table: lec itself when it is a modem table, or, for a boards
    // config, the MODEMS table of the board named by a 275 token. That table is found with get, so
    // it must already have been made by ParseBoards for that board type.
    boolean hasMorePkts = false;

    try {
      boolean done = false;
      String val = null;
      String valName = null;

      LETable target = null;
      int token = -1;

      if (lec instanceof LEModems) {
        target = (LEModems) lec;
      }
      while (!done) {
        token = tok.getNextInt();
        switch (token) {
          // The modem number is prefixed with "M" to form the field key, so 40 "3" followed by 41
          // "idle" stores "M3" = "idle".
          case 40:
            val = tok.getNextQuotedString();
            valName = "M" + val;
            break;

          // The value goes under the last key built from token 40 or the entity token. A 41 before
          // any key is dropped, and setField needs a table from one of the two sources above.
          case 41:
            val = tok.getNextQuotedString();
            if (valName != null) {
              target.setField(valName, val);
            }
            break;

          // A slot that names no board leaves target unchanged, so the following values still go
          // to the previous table.
          case 275:
            val = tok.getNextQuotedString();
            if (lec instanceof LEBoards) {
              LEBoard board = (LEBoard)
                lec.get(val);
              if (board != null) {
                target = (LEModems)
                  board.get(LEBoard.MODEMS);
              }
            }
            break;

          case LEPMEntity.MODEMS:
            // check for modem name on NULL entities
            val = tok.getNextQuotedString();
            if (val.length() > 0) {
              valName = "M" + val;
            }
            break;
          case 65535:
            done = true;
            if (tok.getNextInt() == 1) {
              hasMorePkts = true;
            }
            break;

          default:
            LogBadAttribute("Modems", token, tok.getNextQuotedString());
            break;
        }
      }
    } catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }

    return hasMorePkts;
  }

  /**
   * Parse responses for LEChannels LETable objects.
   */
  public static
  boolean ParseMuxChannels(LEConfig lec, LETokenizer tok)
  {
    // Channel values go into the table with key "3670019": lec itself if it is a channel table, or
    // the one held by the board named in a 275 token, which ParseBoards makes for the mux board
    // types. chanNum starts empty, so a 462 before any 416 looks up the channel keyed "".
    boolean hasMorePkts = false;
    boolean done = false;

    String chanNum = "";

    try {
      String val = null;

      LETable target = null;
      int token = -1;

      if (lec instanceof LEChannels) {
        target = (LEChannels) lec;
      }
      while (!done) {
        token = tok.getNextInt();
        switch (token) {
          // The channel number is kept as a string key. It stays in force for every later 462
          // until the next 416.
          case 416:
            val = tok.getNextQuotedString();
            chanNum = val;
            break;

          // Stores the value on the current channel. It is dropped when no table is chosen or the
          // lookup returns null.
          case 462:
            val = tok.getNextQuotedString();
            if (target != null) {
              LEConfig channel = (LEMuxChannel) target.getConfig(chanNum);
              if (channel != null) {
                channel.setField("462", val);
              }
            }
            break;

          // Switches to the board's channel table. A slot with no board keeps the earlier table.
          case 275:
            val = tok.getNextQuotedString();
            if (lec instanceof LEBoards) {
              LEBoard board = (LEBoard)
                lec.get(val);
              if (board != null) {
                target = (LEChannels)
                  board.get("3670019");
              }
            }
            break;

          case LEPMEntity.MUX_CHANNEL:
            val = tok.getNextQuotedString();
            break;
          case 65535:
            done = true;
            if (tok.getNextInt() == 1) {
              hasMorePkts = true;
            }
            break;

          default:
            LogBadAttribute("Mux Channels", token, tok.getNextQuotedString());
            break;
        }
      }
    } catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }

    return hasMorePkts;
  }

  /**
   * Parse responses for LELines LETable objects.
   */
  public static
  boolean ParseLines(LEConfig lec, LETokenizer tok)
  {
    // Line attributes go to the line picked by token 11 or a non-empty entity value. Group
    // attributes (130 to 132) go to the group picked by 129 within that line's "groups" table. The
    // line table comes from lec or from a board's LINES table chosen by a 275 token.
    boolean hasMorePkts = false;
    try {
      boolean done = false;
      String val = null;
      int token = -1;
      LEConfig target = null;
      LEConfig group = null;

      LETable lines = null;
      LETable groups = null;
      if (lec instanceof LELines) {
        lines = (LELines) lec;
      }

      while (!done) {
        token = tok.getNextInt();
        switch (token) {
          // Lines are keyed by the number with a "line" prefix, so value "2" selects entry
          // "line2".
          case 11:
            val = tok.getNextQuotedString();
            // lines is set only for LELines or after a board's 275 token. Without it, this
            // throws and ends the packet.
            target = (LELine) lines.getConfig("line" + val);
            groups = (LEGroups) target.getConfig("groups");
            break;
          // These values are lowercased before being stored on the current line.
          case 17:
          case 25:
          case 26:
          case 27:
          case 37:
          case 39:
          case 472:
          case 474:
          case 475:
          case 476:
          case 477:
          case 61463:
          case 61464:
          case 61470:
          case 61471:
          case 61512:
          case 61513:
            val = tok.getNextQuotedString().toLowerCase();
            if (target != null) {
              target.setField(Integer.toString(token), val);
            }
            break;
          // Only these four exact spellings are shortened to "r2custom" or "r2generic". Other
          // values are stored unchanged and, unlike the tokens above, not lowercased.
          case 38:
            val = tok.getNextQuotedString();
            if (val.equals("r2 custom") || val.equals("R2 custom")) {
              val = "r2custom";
            }
            else if (val.equals("r2mf generic") || val.equals("R2MF generic")) {
              val = "r2generic";
            }
            if (target != null) {
              target.setField(Integer.toString(token), val);
            }
            break;
          // The device's "up" and "down" are swapped before storing: "down" is kept as "up" and
          // "up" as "down". Any other value is only lowercased.
          case 53:
            val = tok.getNextQuotedString();
            if (target != null) {
              if (val.equals("down")) {
                val = "up";
              } else if (val.equals("up")) {
                val = "down";
              }
              target.setField("53", val.toLowerCase());
            }
            break;
          // Token 128 is read and discarded.
          case 128:
            val = tok.getNextQuotedString();
            break;
          // Selects a group within the current line's groups table. With no line selected, the
          // group cursor keeps its previous value.
          case 129:
            val = tok.getNextQuotedString();
            if (groups != null) {
              group = (LEGroup) groups.getConfig(val);
            }
            break;
          case 130:
          case 131:
          case 132:
            val = tok.getNextQuotedString().toLowerCase();
            if (group != null) {
              group.setField(Integer.toString(token), val);
            }
            break;
          // A value ending in ":0" also sets field 477 to "local". A later 477 token would
          // overwrite that, since its value is stored as received.
          case 478:
            val = tok.getNextQuotedString().toLowerCase();
            if (target != null) {
              if (val.endsWith(":0")) {
                target.setField("477", "local");
              }
              target.setField("478", val);
            }
            break;
          // As with token 11, the name is stored with a "line" prefix, e.g. "1" selects "line1".
          case LEPMEntity.LINES:
            // check for line name on NULL entities
            val = tok.getNextQuotedString();
            if (val.length() > 0) {
              target = (LELine) lines.getConfig("line" + val);
              groups = (LEGroups) target.getConfig("groups");
            }
            break;

          // LINES is looked up with get, so the board's line table must have been made by
          // ParseBoards (the Quad T1 and Tri E1 types do this).
          case 275:
            val = tok.getNextQuotedString();
            if (lec instanceof LEBoards) {
              LEBoard board = (LEBoard)
                lec.get(val);
              if (board != null) {
                lines = (LELines)
                  board.get(LEBoard.LINES);
              }
            }
            break;

          case 65535:
            done = true;
            if (tok.getNextInt() == 1) {
              hasMorePkts = true;
            }
            break;

          default:
            LogBadAttribute("Lines", token, tok.getNextQuotedString());
            break;
        }
      }
    } catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }

    return hasMorePkts;
  }

  /**
   * Parse responses for LESubInterface LETable objects.
   */
  public static
  boolean ParseSubInterface(LEConfig lec, LETokenizer tok)
  {
    // lec must be the sub-interface table; any other config fails the cast, throwing
    // ClassCastException before the try block. Attributes go to the entry picked by token 237 or a
    // non-empty entity value, and those seen before any selection are dropped.
    boolean hasMorePkts = false;
    LEConfig target = null;
    LETable subInterfaces = (LESubInterfaces) lec;
    boolean done = false;

    try {
      String val = null;
      int token = -1;
      while (!done) {
        token = tok.getNextInt();
        switch (token) {
          case 9:
          case 15:
          case 186:
          case 260:
            val = tok.getNextQuotedString();
            if (target != null) {
              target.setField(Integer.toString(token), val);
            }
            break;

          // Unlike the entity token, an empty value here still selects the entry keyed "".
          case 237:
            val = tok.getNextQuotedString();
            target = (LESubInterface) subInterfaces.getConfig(val);
            break;

          case LEPMEntity.SUBINTERFACE:
            val = tok.getNextQuotedString();
            // check for address on NULL entities
            if (val.length() > 0) {
              target = (LESubInterface) subInterfaces.getConfig(val);
            }
            break;
          case 65535:
            done = true;
            if (tok.getNextInt() == 1) {
              hasMorePkts = true;
            }
            break;

          default:
            LogBadAttribute("SubInterfaces", token, tok.getNextQuotedString());
            break;
        }
      }
    } catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }
    return hasMorePkts;
  }

  /**
   * Parse responses for LEBoards LETable objects.
   */
  public static
  boolean ParseBoards(LEConfig lec, LETokenizer tok)
  {
    // Each board record begins with slot 275, followed by type 272. Setting the type makes the
    // board entry, and attributes before it or after a type of "0" are dropped. The getConfig
    // calls made for each type prepare the sub-tables that the port, line, modem, channel, PVC,
    // IMT, L2TP and Ethernet parsers later look up for that slot.
    boolean hasMorePkts = false;
    boolean done = false;

    try {
      String val = null;
      LEConfig target = null;
      String slot = null;
      int token = -1;
      while (!done) {
        token = tok.getNextInt();
        switch (token) {
          case 17:
          case 164:
          case 165:
          case 172:
          case 273:
          case 274:
          case 276:
          case 461:
          case 472:
            val = tok.getNextQuotedString();
            if (target != null) {
              target.setField(Integer.toString(token), val);
            }
            break;
          // A new slot clears target, so one board's attributes never land on the previous board.
          case 275:
            val = tok.getNextQuotedString();
            slot = val;
            target = null;
            break;
          case 272:
            val = tok.getNextQuotedString();
            // A slot must have been seen and the type must not be "0" (the empty code), otherwise
            // no board entry is made and target stays null.
            if (slot != null && !val.equals("0")) {
              target = (LEBoard) lec.getConfig(slot);

              if (target != null) {
                // Known codes are replaced by display names and unknown ones become "Unknown". For
                // example, slot "3" with type "5" gives board "3" the name "Quad T1" plus PORTS,
                // LINES, MODEMS, IMT and L2TP sub-tables.
                if (val.equals(MCPU_PRESENT))  {
                  val = "Present";
                }
                else if (val.equals(MCPU_MGR_PM4))  {
                  val = "System Manager";
                  target.getConfig(LEBoard.PORTS);
                  target.getConfig(LEBoard.ETHERNETS);
                }
                else if (val.equals(MCPU_PM4_QT1))  {
                  val = "Quad T1";
                  target.getConfig(LEBoard.PORTS);
                  target.getConfig(LEBoard.LINES);
                  target.getConfig(LEBoard.MODEMS);
                  target.getConfig(LEPortMaster.IMT);
                  target.getConfig(LEBoard.L2TP);
                }
                else if (val.equals(MCPU_PM4_TE1))  {
                  val = "Tri E1";
                  target.getConfig(LEBoard.PORTS);
                  target.getConfig(LEBoard.LINES);
                  target.getConfig(LEBoard.MODEMS);
                  target.getConfig(LEPortMaster.IMT);
                  target.getConfig(LEBoard.L2TP);
                }
                else if (val.equals(MCPU_T3MX))  {
                  // The mux types (T3, E3, STS1) prepare the table keyed "3670019", which
                  // ParseMuxChannels fetches from the board.
                  val = "T3 Mux";
                  target.getConfig("3670019");
                }
                else if (val.equals(MCPU_ETHER))  {
                  val = "Ethernet";
                  target.getConfig(LEBoard.ETHERNETS);
                }
                else if (val.equals(MCPU_E3MX))  {
                  val = "E3 Mux";
                  target.getConfig("3670019");
                }
                else if (val.equals(MCPU_T3_CLR))  {
                  val = "T3 Clear";
                }
                else if (val.equals(MCPU_LNS))  {
                  val = "LNS";
                }
                else if (val.equals(MCPU_T3_MUXR))  {
                  val = "T3 Mux Redundant";
                }
                else if (val.equals(MCPU_E3_MUXR))  {
                  val = "E3 Mux Redundant";
                }
                else if (val.equals(MCPU_100E_2P))  {
                  val = "Dual Ethernet";
                }
                else if (val.equals(MCPU_T3_ATM))  {
                  // Both ATM types prepare the table keyed "4194311", which ParseATMPVCs fetches
                  // from the board.
                  val = "T3 ATM";
                  target.getConfig("4194311");
                }
                else if (val.equals(MCPU_E3_ATM))  {
                  val = "E3 ATM";
                  target.getConfig("4194311");
                }
                else if (val.equals(MCPU_E3_CLR))  {
                  val = "E3 Clear";
                }
                else if (val.equals(MCPU_STS1))  {
                  val = "STS1 Mux";
                  target.getConfig("3670019");
                }
                else if (val.equals(MCPU_STS1_R))  {
                  val = "STS1 Mux Redundant";
                }
                else if (val.equals(MCPU_HSSI))  {
                  val = "HSSI";
                }
                else if (val.equals(MCPU_PCT))  {
                  val = "PCT";
                }
                else {
                  val = "Unknown";
                }
              }
            }
            // The display name, not the raw code, is what gets stored under "272".
            if (target != null) {
              target.setField(Integer.toString(token), val);
            }
            break;

          // target can only be non-null after a slot was read, so slot is never null here. The
          // daughter card slots "10" and "11" are forced "on".
          case 279:
            val = tok.getNextQuotedString();
            if (target != null) {
              if ( slot.equals(ETHERNET_DAUGHTER_CARD)  ||
                   slot.equals(DUALETHER_DAUGHTER_CARD)  )  {
                val = "on";
              }
              target.setField(LEBoard.POWER, val);
            }
            break;

          // Only the first character counts: "e" or "E" gives "enable", anything else "disable".
          // An empty value stores nothing.
          case 473:
            val = tok.getNextQuotedString();
            if (val.length() > 0) {
              char s = val.charAt(0);
              String l2tpState = null;
              if (s == 'e' || s == 'E') {
                l2tpState = "enable";
              }
              else {
                l2tpState = "disable";
              }

              if (target != null) {
                target.setField(Integer.toString(token), l2tpState);
              }
            }
            break;

          case LEPMEntity.BOARDS:
            val = tok.getNextQuotedString();
            break;

          case 65535:
            done = true;
            if (tok.getNextInt() == 1) {
              hasMorePkts = true;
            }
            break;

          default:
            LogBadAttribute("Boards", token, tok.getNextQuotedString());
            break;
        }
      }
    } catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }
    return hasMorePkts;
  }

  /**
   * Parse responses for LELocation LETable objects.
   */
  public static
  boolean ParseLocations(LEConfig lec, LETokenizer tok)
  {
    // Location attributes go to the entry picked by 237 or a non-empty entity value. The RIP flags
    // and the DLCI tables and keys are locals that last for the whole packet, so they carry from
    // one location to the next unless resent.
    boolean morePackets = false;
    LEConfig target = null;
    LETable locations = (LELocations) lec;
    boolean done = false;

    // DLCI specific LETable objects for this location
    LETable ipDlciTab = null;
    LETable ipxDlciTab = null;

    String ipDlciKey = null;
    String ipxDlciKey = null;

    try {
      String val = null;
      LEDialScript script = null;

      int ripRecv = 0;
      int ripSend = 0;

      int v2Broadcast = 0;
      int v2Multicast = 0;
      int v2Listen = 0;

      int token = -1;
      while (!done) {
        token = tok.getNextInt();
        switch (token) {
          // Selects the location; the attributes after it belong to this entry.
          case 237:
            val = tok.getNextQuotedString();
            target = (LELocation) locations.getConfig(val);
            break;
          // The one spelling "on_demand" is stored as "on-demand"; other values stay as they are.
          case 288:
            val = tok.getNextQuotedString();
            if (val.equals("on_demand")) {
              val = "on-demand";
            }
            if (target != null) {
              target.setField(Integer.toString(token), val);
            }
            break;
          case 2:
          case 9:
          case 15:
          case 74:
          case 129:
          case 170:
          case 177:
          case 193:
          case 194:
          case 198:
          case 241:
          case 242:
          case 243:
          case 244:
          case 245:
          case 246:
          case 289:
          case 290:
          case 291:
          case 292:
          case 293:
          case 294:
          case 295:
          case 296:
          case 297:
          case 298:
          case 299:
          case 300:
          case 301:
          case 302:
          case 353:
          case 354:
          case 355:
          case 356:
          case 357:
          case 358:
          case 359:
          case 360:
          case 361:
          case 362:
          case 363:
          case 496:
          case 497:
          case 498:
          case 499:
          case 500:
          case 501:
          case 502:
          case 503:
          case 525:
          case 533:
          case 534:
            val = tok.getNextQuotedString();
            if (target != null) {
              target.setField(Integer.toString(token), val);
            }
            break;

          case 72:
            val = tok.getNextQuotedString();
            // look for a "negotiated" ip value
            if (val.equals("")) {
              val = "0.0.0.0";
            }
            if (target != null) {
              target.setField(Integer.toString(token), val);
            }
            break;

          // A dotted value is converted to hex text with LEOctets. A value without a dot is
          // assumed to be hex already and is stored as is.
          case 189:
            val = tok.getNextQuotedString();
            if (target != null) {
              if (val.indexOf('.') > -1) {
                val = new LEOctets(val).toHexString();
              }
              target.setField(Integer.toString(token), val);
            }
            break;

          // The value only marks that the location's IPX DLCI table follows; it is fetched so that
          // 306 and 308 can fill it.
          case 340:
            val = tok.getNextQuotedString();
            if (target != null) {
              ipxDlciTab = (LEDLCITable)
                                target.getConfig("ipxdlci");
            }
            break;

          // Same as 340, for the location's IP DLCI table, which 305 and 307 fill.
          case 339:
            val = tok.getNextQuotedString();
            if (target != null) {
              ipDlciTab = (LEDLCITable)
                                target.getConfig("ipdlci");
            }
            break;

          // Pairs the address with the key from the last 305, then clears the key. Each address
          // therefore needs its own key, and an address without a pending key is dropped.
          case 307:
            val = tok.getNextQuotedString();
            if ((ipDlciKey != null) && (ipDlciTab != null)) {
              LEConfig ipDlci = (LEDLCI) ipDlciTab.getConfig(ipDlciKey);
              if (ipDlci != null) {
                ipDlci.setField("address", val);
              }
              ipDlciKey = null;
            }
            break;

          case 308:
            val = tok.getNextQuotedString();
            if ((ipxDlciKey != null) && (ipxDlciTab != null)) {
              LEConfig ipxDlci = (LEDLCI) ipxDlciTab.getConfig(ipxDlciKey);
              if (ipxDlci != null) {
                ipxDlci.setField("address", val);
              }
              ipxDlciKey = null;
            }
            break;

          // Keys are held until the matching address token (307 or 308) consumes them.
          case 305:
            val = tok.getNextQuotedString();
            ipDlciKey = val;
            break;

          case 306:
            val = tok.getNextQuotedString();
            ipxDlciKey = val;
            break;

          case LEPMEntity.LOCATIONS:
            // check for location name on NULL entities
            val = tok.getNextQuotedString();
            if (val.length() > 0) {
              target = (LELocation) locations.getConfig(val);
            }
            break;

          // Receive state is only remembered here; the combined "rip" value is written when 188
          // arrives, so 187 must come first.
          case 187:
            val = tok.getNextQuotedString();
            if (val.equals("on")) {
              ripRecv = 1;
            }
            else {
              ripRecv = 0;
            }
            break;

          // Combines the last 187 with this value: both on gives "on", receive only gives
          // "broadcast", send only gives "listen", and neither gives "off".
          case 188:
            val = tok.getNextQuotedString();
            if (val.equals("on")) {
              ripSend = 1;
            }
            else {
              ripSend = 0;
            }
            if (target != null) {
              if (ripRecv == 0 && ripSend == 0) {
                target.setField("rip", "off");
              }
              else if (ripRecv != 0 && ripSend != 0) {
                target.setField("rip", "on");
              }
              else if (ripRecv != 0 && ripSend == 0) {
                target.setField("rip", "broadcast");
              }
              else if (ripRecv == 0 && ripSend != 0) {
                target.setField("rip", "listen");
              }
              else {
                target.setField("rip", "off");
              }
            }
            break;

          // Sets the RIP v2 mode flags. A value other than these three leaves both flags as they
          // were.
          case 535:
            val = tok.getNextQuotedString();
            if (val.equals("broadcast")) {
              v2Broadcast = 1;
              v2Multicast = 0;
            }
            else if (val.equals("multicast")) {
              v2Broadcast = 0;
              v2Multicast = 1;
            }
            else if (val.equals("off")) {
              v2Broadcast = 0;
              v2Multicast = 0;
            }
            break;

          // Writes the v2 result after the listen flag. Any v2 flag set overwrites "rip" with "v2
          // enabled", replacing what 188 wrote. For example, 535 "multicast" with 536 "off" stores
          // "multicast" as rip_v2, and with all flags off rip_v2 becomes "on".
          case 536:
            val = tok.getNextQuotedString();
            if (val.equals("on")) {
              v2Listen = 1;
            } else {
              v2Listen = 0;
            }
            if (target != null) {
              if ( (v2Broadcast != 0) ||
                   (v2Multicast != 0) ||
                   (v2Listen != 0) ) {
                target.setField("rip", "v2 enabled");
              }

              if (v2Multicast != 0 && v2Listen != 0) {
                target.setField("rip_v2", "on");
              }
              else if (v2Multicast != 0 && v2Listen == 0) {
                target.setField("rip_v2", "multicast");
              }
              else if (v2Broadcast != 0 && v2Listen != 0) {
                target.setField("rip_v2", "v1-compatability");
              }
              else if (v2Broadcast != 0 && v2Listen == 0) {
                target.setField("rip_v2", "broadcast");
              }
              else if (v2Listen != 0) {
                target.setField("rip_v2", "listen");
              }
              else {
                target.setField("rip_v2", "on");
              }
            }
            break;

          // The script text is loaded into the location's existing script object, which is then
          // stored back under "script".
          case 303:
            val = tok.getNextQuotedString();
            if (target != null) {
              script = (LEDialScript)
                target.getConfig("script");

              LEDialScript.LoadScript(script, val);
              target.setField("script", script);
            }
            break;
          // Same as 303 for the "v25bis" script object.
          case 304:
            val = tok.getNextQuotedString();
            if (target != null) {
              script = (LEDialScript)
                target.getConfig("v25bis");

              LEDialScript.LoadScript(script, val);
              target.setField("v25bis", script);
            }
            break;
          case 65535:
            done = true;
            if (tok.getNextInt() == 1) {
              morePackets = true;
            }
            break;

          default:
            LogBadAttribute("Locations", token, tok.getNextQuotedString());
            break;
        }
      }
    } catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }
    return morePackets;
  }

  /**
   * Parse responses for LEPorts LETable objects.
   */
  public static
  boolean ParsePorts(LEConfig lec, LETokenizer tok)
  {
    // Port records are handled by the type sub-parsers. Each one reads until it meets a token it
    // does not own (275, 65535, the entity token or 333) and returns that token without reading
    // its value. doneLP then makes this loop handle that token in place of reading a new one.
    // token lives outside the loop so it survives to the next pass.
    boolean hasMorePkts = false;
    LEPorts target = null;
    LETable boards = null;
    int token = -1;
    // set when a port parser already read the next token
    boolean doneLP = false;

    try {
      boolean done = false;
      String val = null;

      // With a boards config, no port table is chosen until a 275 token names a board; the port
      // type tokens before that are consumed without storing anything.
      if (lec instanceof LEPorts) {
        target = (LEPorts) lec;
      } else if (lec instanceof LEBoards) {
        boards = (LEBoards) lec;
      }
      while (!done) {
        // When a sub-parser has already read the next token number, that token is reused for this
        // pass and the flag is reset, so the value that follows is read by the matching case
        // below.
        if (!doneLP) {
          token = tok.getNextInt();
        }
        else {
          doneLP = false;
        }
        switch (token) {
          case LEPMEntity.PORTS:
            val = tok.getNextQuotedString();
            break;

          // The value names the port type to parse next. A sub-parser that read nothing returns 0,
          // so the loop reads afresh.
          case 333:
            val = tok.getNextQuotedString();
            if (target != null) {
              if (val.equals(ASYNC_PORT)) {
                token = ParseAsyncPort(target, tok);
                doneLP = token > 0;
              }
              else if (val.equals(ISDN_PORT)) {
                token = ParseISDNPort(target, tok);
                doneLP = token > 0;
              }
              else if (val.equals(PARA_PORT)) {
                token = ParseParallelPort(target, tok);
                doneLP = token > 0;
              }
              else if (val.equals(SYNC_PORT)) {
                token = ParseSyncPort(target, tok);
                doneLP = token > 0;
              }
            }
            break;
          // Ports use getConfig on the board, unlike the other board parsers that use get, and a
          // slot with no board keeps the current table.
          case 275:
            val = tok.getNextQuotedString();
            if (boards != null) {
              LEConfig be = (LEBoard)
                boards.getConfig(val);
              if (be != null) {
                target = (LEPorts)
                  be.getConfig(LEBoard.PORTS);
              }
            }
            break;

          case 65535:
            done = true;
            if (tok.getNextInt() == 1) {
              hasMorePkts = true;
            }
            break;

          default:
            LogBadAttribute("Ports", token, tok.getNextQuotedString());
            break;
        }
      }
    } catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }
    return hasMorePkts;
  }

  /**
   * Parse responses for LEAsyncPort LETable object.
   */
  public static
  int ParseAsyncPort(LEPorts ports, LETokenizer tok)
  {
    // Reads async port records into the "AsyncPort" table and returns the token that ended them,
    // for ParsePorts to reuse. RIP flags are local, so each async section starts with them off.
    int token = 0;
    try {
      LETable asyncPorts =
        (LEAsyncPorts) ports.getConfig("AsyncPort");
      LEConfig entry = null;
      LEConfig overrides = null;

      boolean done = false;
      String val = null;

      int ripRecv = 0;
      int ripSend = 0;

      int v2Broadcast = 0;
      int v2Multicast = 0;
      int v2Listen = 0;

      while (!done) {
        token = tok.getNextInt();
        switch (token) {
          // Selects the port by name. Attributes before the first name are dropped.
          case 1:
            val = tok.getNextQuotedString();
            if (asyncPorts != null) {
              entry = (LEAsyncPort) asyncPorts.getConfig(val);
            }
            break;
          case 2:
          case 4:
          case 15:
          case 23:
          case 74:
          case 129:
          case 130:
          case 173:
          case 174:
          case 175:
          case 176:
          case 177:
          case 193:
          case 194:
          case 198:
          case 241:
          case 242:
          case 243:
          case 244:
          case 245:
          case 246:
          case 289:
          case 290:
          case 295:
          case 297:
          case 299:
          case 302:
          case 309:
          case 310:
          case 312:
          case 313:
          case 314:
          case 315:
          case 316:
          case 317:
          case 322:
          case 323:
          case 324:
          case 325:
          case 326:
          case 332:
          case 334:
          case 335:
          case 336:
          case 337:
          case 338:
          case 353:
          case 354:
          case 355:
          case 356:
          case 357:
          case 358:
          case 359:
          case 360:
          case 361:
          case 362:
          case 363:
          case 496:
          case 497:
          case 498:
          case 499:
          case 500:
          case 501:
          case 502:
          case 503:
          case 553:
            val = tok.getNextQuotedString();
            if (entry != null) {
              entry.setField(Integer.toString(token), val);
            }
            break;
          case 72:
            val = tok.getNextQuotedString();
            // look for a "negotiated" ip value
            if (val.equals("")) {
              val = "0.0.0.0";
            }
            if (entry != null) {
              entry.setField(Integer.toString(token), val);
            }
            break;

          // These five tokens go to the port's "overrides" sub-config rather than to the port
          // itself.
          case 327:
          case 328:
          case 329:
          case 330:
          case 331:
            val = tok.getNextQuotedString();
            if (entry != null) {
              overrides = (LEHostOverrides) entry.getConfig("overrides");
              if (overrides != null) {
                overrides.setField(Integer.toString(token), val);
              }
            }
            break;

          // Same RIP mapping as in ParseLocations: 187 must come before 188, which writes "rip".
          case 187:
            val = tok.getNextQuotedString();
            if (val.equals("on")) {
              ripRecv = 1;
            }
            else {
              ripRecv = 0;
            }
            break;

          case 188:
            val = tok.getNextQuotedString();
            if (val.equals("on")) {
              ripSend = 1;
            }
            else {
              ripSend = 0;
            }
            if (entry != null) {
              if (ripRecv == 0 && ripSend == 0) {
                entry.setField("rip", "off");
              }
              else if (ripRecv != 0 && ripSend != 0) {
                entry.setField("rip", "on");
              }
              else if (ripRecv != 0 && ripSend == 0) {
                entry.setField("rip", "broadcast");
              }
              else if (ripRecv == 0 && ripSend != 0) {
                entry.setField("rip", "listen");
              }
              else {
                entry.setField("rip", "off");
              }
            }
            break;

          case 535:
            val = tok.getNextQuotedString();
            if (val.equals("broadcast")) {
              v2Broadcast = 1;
              v2Multicast = 0;
            }
            else if (val.equals("multicast")) {
              v2Broadcast = 0;
              v2Multicast = 1;
            }
            else if (val.equals("off")) {
              v2Broadcast = 0;
              v2Multicast = 0;
            }
            break;

          case 536:
            val = tok.getNextQuotedString();
            if (val.equals("on")) {
              v2Listen = 1;
            } else {
              v2Listen = 0;
            }
            if (entry != null) {
              if ( (v2Broadcast != 0) ||
                   (v2Multicast != 0) ||
                   (v2Listen != 0) ) {
                entry.setField("rip", "v2 enabled");
              }

              if (v2Multicast != 0 && v2Listen != 0) {
                entry.setField("rip_v2", "on");
              }
              else if (v2Multicast != 0 && v2Listen == 0) {
                entry.setField("rip_v2", "multicast");
              }
              else if (v2Broadcast != 0 && v2Listen != 0) {
                entry.setField("rip_v2", "v1-compatability");
              }
              else if (v2Broadcast != 0 && v2Listen == 0) {
                entry.setField("rip_v2", "broadcast");
              }
              else if (v2Listen != 0) {
                entry.setField("rip_v2", "listen");
              }
              else {
                entry.setField("rip_v2", "on");
              }
            }
            break;

          // These tokens belong to the caller, so the loop stops without reading their value and
          // returns the token.
          case 275:
          case 65535:
          case LEPMEntity.PORTS:
          case 333:
            done = true;
            break;

          default:
            LogBadAttribute("Async Port", token, tok.getNextQuotedString());
            break;
        }
      }
    } catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }
    return token;
  }

  /**
   * Parse responses for LEISDNPort LETable object.
   */
  public static
  int ParseISDNPort(LEPorts ports, LETokenizer tok)
  {
    // Reads ISDN port records into the "ISDNPort" table and returns the stopping token, using the
    // same scheme as ParseAsyncPort.
    int token = 0;
    try {
      LETable isdnPorts =
        (LEISDNPorts) ports.getConfig("ISDNPort");
      LEConfig entry = null;

      boolean done = false;
      String val = null;

      int ripRecv = 0;
      int ripSend = 0;

      int v2Broadcast = 0;
      int v2Multicast = 0;
      int v2Listen = 0;

      while (!done) {
        token = tok.getNextInt();
        switch (token) {
          case 1:
            val = tok.getNextQuotedString();
            if (isdnPorts != null) {
              entry = (LEISDNPort) isdnPorts.getConfig(val);
            }
            break;
          case 2:
          case 4:
          case 15:
          case 74:
          case 129:
          case 130:
          case 173:
          case 174:
          case 175:
          case 176:
          case 177:
          case 181:
          case 193:
          case 194:
          case 198:
          case 241:
          case 242:
          case 243:
          case 244:
          case 245:
          case 246:
          case 290:
          case 295:
          case 297:
          case 302:
          case 309:
          case 310:
          case 312:
          case 317:
          case 320:
          case 321:
          case 322:
          case 323:
          case 325:
          case 332:
          case 336:
          case 337:
          case 338:
          case 353:
          case 354:
          case 355:
          case 356:
          case 357:
          case 358:
          case 359:
          case 360:
          case 361:
          case 362:
          case 363:
          case 496:
          case 497:
          case 498:
          case 499:
          case 500:
          case 501:
          case 502:
          case 503:
            val = tok.getNextQuotedString();
            if (entry != null) {
              entry.setField(Integer.toString(token), val);
            }
            break;
          // Token 289 is read and discarded for ISDN ports.
          case 289:
            val = tok.getNextQuotedString();
            break;
          case 72:
            val = tok.getNextQuotedString();
            // look for a "negotiated" ip value
            if (val.equals("")) {
              val = "0.0.0.0";
            }
            if (entry != null) {
              entry.setField(Integer.toString(token), val);
            }
            break;
          // Unlike ParseLocations, the value is always passed through LEOctets, with or without a
          // dot.
          case 189:
            val = tok.getNextQuotedString();
            if (entry != null) {
              entry.setField(Integer.toString(token),
                             new LEOctets(val).toHexString());
            }
            break;
          case 187:
            val = tok.getNextQuotedString();
            if (val.equals("on")) {
              ripRecv = 1;
            }
            else {
              ripRecv = 0;
            }
            break;

          case 188:
            val = tok.getNextQuotedString();
            if (val.equals("on")) {
              ripSend = 1;
            }
            else {
              ripSend = 0;
            }
            if (entry != null) {
              if (ripRecv == 0 && ripSend == 0) {
                entry.setField("rip", "off");
              }
              else if (ripRecv != 0 && ripSend != 0) {
                entry.setField("rip", "on");
              }
              else if (ripRecv != 0 && ripSend == 0) {
                entry.setField("rip", "broadcast");
              }
              else if (ripRecv == 0 && ripSend != 0) {
                entry.setField("rip", "listen");
              }
              else {
                entry.setField("rip", "off");
              }
            }
            break;

          case 535:
            val = tok.getNextQuotedString();
            if (val.equals("broadcast")) {
              v2Broadcast = 1;
              v2Multicast = 0;
            }
            else if (val.equals("multicast")) {
              v2Broadcast = 0;
              v2Multicast = 1;
            }
            else if (val.equals("off")) {
              v2Broadcast = 0;
              v2Multicast = 0;
            }
            break;

          case 536:
            val = tok.getNextQuotedString();
            if (val.equals("on")) {
              v2Listen = 1;
            } else {
              v2Listen = 0;
            }
            if (entry != null) {
              if ( (v2Broadcast != 0) ||
                   (v2Multicast != 0) ||
                   (v2Listen != 0) ) {
                entry.setField("rip", "v2 enabled");
              }

              if (v2Multicast != 0 && v2Listen != 0) {
                entry.setField("rip_v2", "on");
              }
              else if (v2Multicast != 0 && v2Listen == 0) {
                entry.setField("rip_v2", "multicast");
              }
              else if (v2Broadcast != 0 && v2Listen != 0) {
                entry.setField("rip_v2", "v1-compatability");
              }
              else if (v2Broadcast != 0 && v2Listen == 0) {
                entry.setField("rip_v2", "broadcast");
              }
              else if (v2Listen != 0) {
                entry.setField("rip_v2", "listen");
              }
              else {
                entry.setField("rip_v2", "on");
              }
            }
            break;

          case 275:
          case 65535:
          case LEPMEntity.PORTS:
          case 333:
            done = true;
            break;

          default:
            LogBadAttribute("ISDN Port", token, tok.getNextQuotedString());
            break;
        }
      }
    } catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }
    return token;
  }

  /**
   * Parse responses for LEParallelPort LETable object.
   */
  public static
  int ParseParallelPort(LEPorts ports, LETokenizer tok)
  {
    // Reads parallel port records into the "ParallelPort" table: a name token followed by four
    // plain attributes, stopping on the caller's tokens like the other port sub-parsers.
    int token = 0;
    try {
      LETable parallelPorts =
        (LEParallelPorts) ports.getConfig("ParallelPort");
      LEConfig entry = null;

      boolean done = false;
      String val = null;
      while (!done) {
        token = tok.getNextInt();
        switch (token) {
          case 1:
            val = tok.getNextQuotedString();
            if (parallelPorts != null) {
              entry = (LEParallelPort) parallelPorts.getConfig(val);
            }
            break;
          case 173:
          case 309:
          case 310:
          case 311:
            val = tok.getNextQuotedString();
            if (entry != null) {
              entry.setField(Integer.toString(token), val);
            }
            break;
          // These are the tokens ParsePorts handles, so they end this sub-parser and are returned
          // unread.
          case 275:
          case 65535:
          case LEPMEntity.PORTS:
          case 333:
            done = true;
            break;
          default:
            LogBadAttribute("Parallel Port", token, tok.getNextQuotedString());
            break;
        }
      }
    } catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }
    return token;
  }

  /**
   * Parse responses for LESyncPort LETable object.
   */
  public static
  int ParseSyncPort(LEPorts ports, LETokenizer tok)
  {
    // Reads sync port records into the "SyncPort" table, including per-port IP and IPX DLCI
    // tables, and returns the stopping token. DLCI keys and tables last for the whole section, so
    // they can carry from one port to the next.
    int token = 0;
    try {
      LETable syncPorts =
        (LESyncPorts) ports.getConfig("SyncPort");
      LEConfig entry = null;

      // DLCI specific LETable objects
      LETable ipDlciTab = null;
      LETable ipxDlciTab = null;
      String ipDlciKey = null;
      String ipxDlciKey = null;

      boolean done = false;
      String val = null;

      int ripRecv = 0;
      int ripSend = 0;

      int v2Broadcast = 0;
      int v2Multicast = 0;
      int v2Listen = 0;

      while (!done) {
        token = tok.getNextInt();
        switch (token) {
          case 1:
            val = tok.getNextQuotedString();
            // names starting with "X" are not stored, and their attributes are dropped
            entry = null;
            if (syncPorts != null && !val.startsWith("X")) {
              entry = (LESyncPort) syncPorts.getConfig(val);
            }
            break;
          case 4:
          case 15:
          case 74:
          case 129:
          case 130:
          case 177:
          case 181:
          case 193:
          case 194:
          case 198:
          case 289:
          case 290:
          case 295:
          case 297:
          case 312:
          case 316:
          case 318:
          case 319:
          case 332:
          case 353:
          case 354:
          case 355:
          case 356:
          case 357:
          case 358:
          case 359:
          case 360:
          case 361:
          case 362:
          case 363:
          case 496:
          case 497:
          case 498:
          case 499:
          case 500:
          case 501:
          case 502:
          case 503:
            val = tok.getNextQuotedString();
            if (entry != null) {
              entry.setField(Integer.toString(token), val);
            }
            break;
          case 72:
            val = tok.getNextQuotedString();
            // look for a "negotiated" ip value
            if (val.equals("")) {
              val = "0.0.0.0";
            }
            if (entry != null) {
              entry.setField(Integer.toString(token), val);
            }
            break;
          case 189:
            val = tok.getNextQuotedString();
            if (entry != null) {
              entry.setField(Integer.toString(token),
                             new LEOctets(val).toHexString());
            }
            break;

          case 187:
            val = tok.getNextQuotedString();
            if (val.equals("on")) {
              ripRecv = 1;
            }
            else {
              ripRecv = 0;
            }
            break;

          case 188:
            val = tok.getNextQuotedString();
            if (val.equals("on")) {
              ripSend = 1;
            }
            else {
              ripSend = 0;
            }
            if (entry != null) {
              if (ripRecv == 0 && ripSend == 0) {
                entry.setField("rip", "off");
              }
              else if (ripRecv != 0 && ripSend != 0) {
                entry.setField("rip", "on");
              }
              else if (ripRecv != 0 && ripSend == 0) {
                entry.setField("rip", "broadcast");
              }
              else if (ripRecv == 0 && ripSend != 0) {
                entry.setField("rip", "listen");
              }
              else {
                entry.setField("rip", "off");
              }
            }
            break;

          case 535:
            val = tok.getNextQuotedString();
            if (val.equals("broadcast")) {
              v2Broadcast = 1;
              v2Multicast = 0;
            }
            else if (val.equals("multicast")) {
              v2Broadcast = 0;
              v2Multicast = 1;
            }
            else if (val.equals("off")) {
              v2Broadcast = 0;
              v2Multicast = 0;
            }
            break;

          case 536:
            val = tok.getNextQuotedString();
            if (val.equals("on")) {
              v2Listen = 1;
            } else {
              v2Listen = 0;
            }
            if (entry != null) {
              if ( (v2Broadcast != 0) ||
                   (v2Multicast != 0) ||
                   (v2Listen != 0) ) {
                entry.setField("rip", "v2 enabled");
              }

              if (v2Multicast != 0 && v2Listen != 0) {
                entry.setField("rip_v2", "on");
              }
              else if (v2Multicast != 0 && v2Listen == 0) {
                entry.setField("rip_v2", "multicast");
              }
              else if (v2Broadcast != 0 && v2Listen != 0) {
                entry.setField("rip_v2", "v1-compatability");
              }
              else if (v2Broadcast != 0 && v2Listen == 0) {
                entry.setField("rip_v2", "broadcast");
              }
              else if (v2Listen != 0) {
                entry.setField("rip_v2", "listen");
              }
              else {
                entry.setField("rip_v2", "on");
              }
            }
            break;

          // Fetches the port's IP DLCI table by the LESyncPort key, for the 305 and 307 pairs that
          // follow.
          case 339:
            val = tok.getNextQuotedString();
            if (entry != null) {
              ipDlciTab = (LEDLCITable)entry.getConfig(LESyncPort.IP_DLCI_TAB);
            }
            break;
          case 340:
            val = tok.getNextQuotedString();
            if (entry != null) {
              ipxDlciTab = (LEDLCITable)entry.getConfig(LESyncPort.IPX_DLCI_TAB);
            }
            break;
          // Keys wait for the matching address token; each address consumes and clears its key.
          case 305:
            val = tok.getNextQuotedString();
            ipDlciKey = val;
            break;
          case 306:
            val = tok.getNextQuotedString();
            ipxDlciKey = val;
            break;
          // The address is written on the DLCI entry keyed by the pending 305 value. Without both
          // a key and a table, the address is dropped.
          case 307:
            val = tok.getNextQuotedString();
            if ((ipDlciKey != null) && (ipDlciTab != null)) {
              LEConfig ipDlci = (LEDLCI) ipDlciTab.getConfig(ipDlciKey);
              if (ipDlci != null) {
                ipDlci.setField("address", val);
              }
              ipDlciKey = null;
            }
            break;
          case 308:
            val = tok.getNextQuotedString();
            if ((ipxDlciKey != null) && (ipxDlciTab != null)) {
              LEConfig ipxDlci = (LEDLCI) ipxDlciTab.getConfig(ipxDlciKey);
              if (ipxDlci != null) {
                ipxDlci.setField("address", val);
              }
              ipxDlciKey = null;
            }
            break;

          case 275:
          case 65535:
          case LEPMEntity.PORTS:
          case 333:
            done = true;
            break;

          default:
            LogBadAttribute("Sync Port", token, tok.getNextQuotedString());
            break;
        }
      }
    } catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }
    return token;
  }

  /**
   * Parse responses for LEIPPools LETable objects.
   */
  public static
  boolean ParseIPPools(LEConfig lec, LETokenizer tok)
  {
    // Each pool is picked by 237 along with its ranges table, and each range within it by 521.
    // Range sizes (165) and starts (522) go to the current range; gateway-style token 75 goes to
    // the pool. lec must be an IP pool table or the cast throws before the try block.
    boolean morePackets = false;
    boolean done = false;

    LETable pools = (LEIPPools) lec;
    LEConfig pool = null;

    LETable ranges = null;
    LEConfig range = null;

    try {
      String val = null;
      int token = -1;
      long num = 0;

      while (!done) {
        token = tok.getNextInt();
        switch (token) {
          case 75:
            val = tok.getNextQuotedString();
            if (pool != null) {
              pool.setField("75", val);
            }
            break;
          // The value is a number of addresses. It is stored raw under "165", and its prefix
          // length from LENetmask.GetCIDRFromTotal is stored under "15". A non-numeric value
          // throws and ends the packet.
          case 165:
            val = tok.getNextQuotedString();

            num = Long.parseLong(val);
            int mask = LENetmask.GetCIDRFromTotal(num);

            if (range != null) {
              range.setField("165", val);
              range.setField("15", Integer.toString(mask));
            }
            break;

          // Selecting a new pool resets the range cursor so the next range values cannot land on
          // the previous pool's range.
          case 237:
            val = tok.getNextQuotedString();
            pool = (LEIPPool) pools.getConfig(val);
            ranges = (LEIPRanges) pool.getConfig("ranges");
            range = null;
            break;

          // Ranges can only be chosen after a pool; before that the value is dropped.
          case 521:
            val = tok.getNextQuotedString();
            if (ranges != null) {
              range = (LEIPRange)ranges.getConfig(val);
            }
            break;

          case 522:
            val = tok.getNextQuotedString();
            if (range != null) {
              range.setField("522", val);
            }
            break;

          case LEPMEntity.IP_POOLS:
            val = tok.getNextQuotedString();
            break;

          case 65535:
            done = true;
            if (tok.getNextInt() == 1) {
              morePackets = true;
            }
            break;

          default:
            LogBadAttribute("IP Pools", token, tok.getNextQuotedString());
            break;
        }
      }
    } catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }
    return morePackets;
  }

  /**
   * Parse responses for LENATMaps LETable objects.
   */

  public static
  boolean ParseNATMaps(LEConfig lec, LETokenizer tok)
  {
    // Builds each rule's "lhs" and "rhs" text from address elements sent one per 350 token. Index
    // tokens mark where each side ends. Type, address, port and mask values are kept between
    // elements and reused when not resent. lec must be a NAT map table or the cast throws before
    // the try block.
    boolean morePackets = false;
    boolean done = false;

    LETable maps = (LENATMaps) lec;
    LETable nat = null;
    LEConfig rule = null;

    try {
      int token = -1;
      String str = null;
      StringBuffer sb = null;
      int ruleType = 0;
      String mask = null;

      String portLo = null, portHi = null, addrLo = null, addrHi = null;

      // firstIndex and lastIndex mark the element that closes the left and the right side;
      // currIndex is the current element's position counted from 1.
      int firstIndex = 0;
      int lastIndex = 0;
      int currIndex = 0;

      while (!done) {
        token = tok.getNextInt();
        switch (token) {

          case 12:
            str = tok.getNextQuotedString();
            break;

          case 15:
            mask = tok.getNextQuotedString();
            break;

          case 237:
            str = tok.getNextQuotedString();
            nat = (LENATMap) maps.getConfig(str);
            break;

          case 65535:
            done = true;
            if (tok.getNextInt() == 1) {
              morePackets = true;
            }
            break;

          case 341:
            str = tok.getNextQuotedString();
            if (nat != null) {
              rule = (LENATMapRule) nat.getConfig(str);
            } else {
              rule = null;
            }
            break;

          // Index of the element that ends the left-hand side.
          case 342:
            firstIndex = Integer.parseInt(tok.getNextQuotedString());
            break;

          // The received count is added to firstIndex. With 342 "1" and 343 "2", lastIndex becomes
          // 3.
          case 343:
            lastIndex = Integer.parseInt(tok.getNextQuotedString()) + firstIndex;
            break;

          // Shifted by one so it can be compared with the first and last marks; 344 "0" gives
          // currIndex 1.
          case 344:
            currIndex = Integer.parseInt(tok.getNextQuotedString());
            currIndex += 1;
            break;

          case 345:
            ruleType = Integer.parseInt(tok.getNextQuotedString());
            break;

          case 346:
            portLo = tok.getNextQuotedString();
            break;

          case 347:
            portHi = tok.getNextQuotedString();
            break;

          case 348:
            addrLo = tok.getNextQuotedString();
            break;

          case 349:
            addrHi = tok.getNextQuotedString();
            break;

          // Appends one element to the pending text, with a comma before every element after the
          // first. Continuing the 342/343 example: elements at 344 "0", "1" and "2" give currIndex
          // 1, 2 and 3. The first becomes lhs, and the next two join as "a,b" in rhs.
          case 350:
            str = tok.getNextQuotedString();
            if (rule != null) {
              // The buffer is null at the start and after each side is written, so a new side
              // never begins with a comma.
              if (sb == null) {
                sb = new StringBuffer();
              } else {
                sb.append(",");
              }

              // The element format depends on the rule type: 1 gives addrLo/mask, 2 gives
              // addrHi-value, 4 gives addrHi, and 8 and 16 add ports. 132, 136 and 144 use the
              // literal "@ipaddr" in place of an address. Other types append nothing, though the
              // comma is still added.
              switch (ruleType) {
                case 1:
                  sb.append(addrLo);
                  sb.append('/');
                  sb.append(mask);
                  break;
                case 2:
                  sb.append(addrHi);
                  sb.append('-');
                  sb.append(str);
                  break;
                case 4:
                  sb.append(addrHi);
                  break;
                case 8:
                  sb.append(addrHi);
                  sb.append(':');
                  sb.append(portLo);
                  break;
                case 16:
                  sb.append(addrHi);
                  sb.append(':');
                  sb.append(portLo);
                  sb.append('-');
                  sb.append(portHi);
                  break;
                case 132:
                  sb.append("@ipaddr");
                  break;
                case 136:
                  sb.append("@ipaddr");
                  sb.append(':');
                  sb.append(portLo);
                  break;
                case 144:
                  sb.append("@ipaddr");
                  sb.append(':');
                  sb.append(portLo);
                  sb.append('-');
                  sb.append(portHi);
                  break;

                default:
                  break;
              }
              // When the same element is both first and last, lhs takes it and rhs stays unset. An
              // element matching neither mark stays in the buffer for the next one.
              if (currIndex == firstIndex) {
                rule.setField("lhs",
                        sb.toString());
                sb = null;
              } else if (currIndex == lastIndex) {
                rule.setField("rhs",
                        sb.toString());
                sb = null;
              }
            }
            break;

          // Only "off" is kept as "off"; any other value, including an empty one, is stored as
          // "on".
          case 351:
            str = tok.getNextQuotedString();
            if (rule != null) {
              if (str.equals("off")) {
                rule.setField("log",
                        "off");
              } else {
                rule.setField("log", "on");
              }
            }
            break;

          case 352:
            str = tok.getNextQuotedString();
            if (rule != null) {
              rule.setField("type", str);
            }
            break;

          case LEPMEntity.NAT_MAPS:
            str = tok.getNextQuotedString();
            if (str.length() > 0) {
              nat = (LENATMap) maps.getConfig(str);
            }
            break;

          default:
            LogBadAttribute("NAT Maps", token, tok.getNextQuotedString());
            break;
        }
      }
    } catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }

    return morePackets;
  }

  /**
   * Parse responses for LEDHCP LETable objects.
   */

  public static
  boolean ParseDHCP(LEConfig lec, LETokenizer tok)
  {
    // Copies DHCP settings onto lec, builds the "ippool" text from address elements, and stores
    // per-address bindings. The buffer and ippool are reset by 364. Bindings can only be filled
    // after 365 has fetched the "bindings" table.
    boolean morePackets = false;
    boolean done = false;

    LETable bindings = null;
    LEConfig binding = null;

    try {
      int token = -1;
      String str = null;
      StringBuffer sb = new StringBuffer();
      int ruleType = 0;
      String prefix = null;
      String addrLo = null;
      String addrHi = null;
      int currIndex = 0;

      while (!done) {
        token = tok.getNextInt();
        switch (token) {

          // The address is both the binding key and, because addrLo is shared with token 348, the
          // low address for later pool elements.
          case 9:
            addrLo = tok.getNextQuotedString();
            if (bindings != null) {
              binding = (LEBinding) bindings.getConfig(addrLo);
            }
            break;

          case 15:
          case 17:
          case 75:
          case 157:
          case 158:
          case 159:
          case 190:
          case 201:
          case 202:
          case 203:
          case 204:
            str = tok.getNextQuotedString();
            if (lec != null) {
              lec.setField(Integer.toString(token), str);
            }
            break;

          case 76:
            prefix = tok.getNextQuotedString();
            break;

          // Writes onto the binding chosen by the last 9, then clears it, so each binding needs
          // its own 9.
          case 195:
            str = tok.getNextQuotedString();
            if (binding != null) {
              binding.setField("195", str);
            }
            binding = null;
            break;

          case 200:
            // lease time is stored in minutes
            str = tok.getNextQuotedString();
            long n = 0;
            try {
              n = Long.parseLong(str);
            } catch (NumberFormatException nfe) {
              LEDebug.getLog().logln(20, nfe);
            }
            // Integer division drops the remainder: "7200" gives 120, "90" gives 1, and an
            // unparseable value is logged and stored as 0.
            n = n / 60;
            if (lec != null) {
              lec.setField(Integer.toString(token), Long.toString(n));
            }
            break;

          case 344:
            currIndex = Integer.parseInt(tok.getNextQuotedString());
            break;

          case 345:
            ruleType = Integer.parseInt(tok.getNextQuotedString());
            break;

          case 348:
            addrLo = tok.getNextQuotedString();
            break;

          case 349:
            addrHi = tok.getNextQuotedString();
            break;

          case 350:
            str = tok.getNextQuotedString();
            if (currIndex > 0) {
              sb.append(",");
            }
            // Type codes differ from those in the NAT rules: here 1 is addrHi-value, 2 is
            // addrLo/prefix and 3 is addrHi alone. The whole text so far is rewritten into
            // "ippool" after every element.
            switch (ruleType) {
              case 1:
                sb.append(addrHi);
                sb.append('-');
                sb.append(str);
                break;
              case 2:
                sb.append(addrLo);
                sb.append('/');
                sb.append(prefix);
                break;
              case 3:
                sb.append(addrHi);
                break;

              default:
                break;
            }
            if (lec != null) {
              lec.setField("ippool", sb.toString());
            }
            break;

          // Starts a fresh pool list and stores it empty at once, so a pool with no elements still
          // clears the old value.
          case 364:
            str = tok.getNextQuotedString();
            sb = new StringBuffer();
            if (lec != null) {
              lec.setField("ippool", sb.toString());
            }
            break;

          // Must come before any 9 that is meant to fill a binding.
          case 365:
            str = tok.getNextQuotedString();
            bindings = (LEBindings) lec.getConfig("bindings");
            break;

          case 65535:
            done = true;
            if (tok.getNextInt() == 1) {
              morePackets = true;
            }
            break;

          case LEPMEntity.DHCP:
            str = tok.getNextQuotedString();
            break;

          default:
            LogBadAttribute("DHCP", token, tok.getNextQuotedString());
            break;
        }
      }
    } catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }

    return morePackets;
  }

  /**
   * Parse responses for LEEthernets LETable objects.
   */
  public static
  boolean ParseEthernets(LEConfig lec, LETokenizer tok)
  {
    // Ethernet attributes go to the interface picked by 260 or a non-empty entity value. The
    // interface table is lec itself or a board's ETHERNETS table chosen by 275. RIP flags are
    // locals that carry across interfaces within the packet.
    boolean hasMorePkts = false;
    try {
      boolean done = false;
      String val = null;
      int token = -1;
      LETable ethernets = null;
      LEConfig target = null;

      int ripRecv = 0;
      int ripSend = 0;

      int v2Broadcast = 0;
      int v2Multicast = 0;
      int v2Listen = 0;

      if (lec instanceof LEEthernets) {
        ethernets = (LEEthernets) lec;
      }
      while (!done) {
        token = tok.getNextInt();
        switch (token) {
          case 9:
          case 15:
          case 186:
          case 189:
          case 193:
          case 194:
          case 195:
          case 198:
          case 242:
          case 243:
          case 244:
          case 246:
          case 353:
          case 354:
          case 355:
          case 356:
          case 357:
          case 358:
          case 359:
          case 360:
          case 361:
          case 362:
          case 363:
          case 496:
          case 497:
          case 498:
          case 499:
          case 500:
          case 501:
          case 502:
          case 503:
          case 512:
          case 513:
          case 514:
          case 515:
          case 516:
          case 517:
          case 533:
          case 534:
            val = tok.getNextQuotedString();
            if (target != null) {
              target.setField(Integer.toString(token), val);
            }
            break;

          case 72:
            val = tok.getNextQuotedString();
            // look for a "negotiated" ip value
            if (val.equals("")) {
              val = "0.0.0.0";
            }
            if (target != null) {
              target.setField(Integer.toString(token), val);
            }
            break;

          case 190:
            val = tok.getNextQuotedString().toLowerCase();
            if (target != null) {
              target.setField(Integer.toString(token), val);
            }
            break;

          // "on" becomes "enable" and any other value "disable". These two tokens do not check for
          // a selected interface the way the others do.
          case 191:
          case 192:
            val = tok.getNextQuotedString();
            if (val.equals("on")) {
              target.setField(Integer.toString(token), "enable");
            } else {
              target.setField(Integer.toString(token), "disable");
            }
            break;

          // Unlike the entity token, an empty name here still selects the entry keyed "".
          case 260:
            val = tok.getNextQuotedString();
            if (ethernets != null) {
              target = (LEEthernet) ethernets.getConfig(val);
            }
            break;

          // ETHERNETS is fetched with get, so ParseBoards must have made it (the System Manager
          // and Ethernet types do).
          case 275:
            val = tok.getNextQuotedString();
            if (lec instanceof LEBoards) {
              LEBoard board = (LEBoard)
                lec.get(val);
              if (board != null) {
                ethernets = (LEEthernets)
                  board.get(LEBoard.ETHERNETS);
              }
            }
            break;

          // "0" is stored as "1" for both tokens.
          case 518:
          case 519:
            val = tok.getNextQuotedString();
            if (target != null) {
              if (val.equals("0")) {
                val = "1";
              }
              target.setField(Integer.toString(token), val);
            }
            break;

          // "0" is stored as "60".
          case 520:
            val = tok.getNextQuotedString();
            if (target != null) {
              if (val.equals("0")) {
                val = "60";
              }
              target.setField(Integer.toString(token), val);
            }
            break;

          case 187:
            val = tok.getNextQuotedString();
            if (val.equals("on")) {
              ripRecv = 1;
            }
            else {
              ripRecv = 0;
            }
            break;

          case 188:
            val = tok.getNextQuotedString();
            if (val.equals("on")) {
              ripSend = 1;
            }
            else {
              ripSend = 0;
            }
            if (target != null) {
              if (ripRecv == 0 && ripSend == 0) {
                target.setField("rip", "off");
              }
              else if (ripRecv != 0 && ripSend != 0) {
                target.setField("rip", "on");
              }
              else if (ripRecv != 0 && ripSend == 0) {
                target.setField("rip", "broadcast");
              }
              else if (ripRecv == 0 && ripSend != 0) {
                target.setField("rip", "listen");
              }
              else {
                target.setField("rip", "off");
              }
            }
            break;

          case 535:
            val = tok.getNextQuotedString();
            if (val.equals("broadcast")) {
              v2Broadcast = 1;
              v2Multicast = 0;
            }
            else if (val.equals("multicast")) {
              v2Broadcast = 0;
              v2Multicast = 1;
            }
            else if (val.equals("off")) {
              v2Broadcast = 0;
              v2Multicast = 0;
            }
            break;

          case 536:
            val = tok.getNextQuotedString();
            if (val.equals("on")) {
              v2Listen = 1;
            } else {
              v2Listen = 0;
            }
            if (target != null) {
              if ( (v2Broadcast != 0) ||
                   (v2Multicast != 0) ||
                   (v2Listen != 0) ) {
                target.setField("rip", "v2 enabled");
              }

              if (v2Multicast != 0 && v2Listen != 0) {
                target.setField("rip_v2", "on");
              }
              else if (v2Multicast != 0 && v2Listen == 0) {
                target.setField("rip_v2", "multicast");
              }
              else if (v2Broadcast != 0 && v2Listen != 0) {
                target.setField("rip_v2", "v1-compatability");
              }
              else if (v2Broadcast != 0 && v2Listen == 0) {
                target.setField("rip_v2", "broadcast");
              }
              else if (v2Listen != 0) {
                target.setField("rip_v2", "listen");
              }
              else {
                target.setField("rip_v2", "on");
              }
            }
            break;

          case LEPMEntity.ETHERNET:
            // check for interface name on NULL entities
            val = tok.getNextQuotedString();
            if (val.length() > 0 && ethernets != null) {
              target = (LEEthernet) ethernets.getConfig(val);
            }
            break;

          case 65535:
            done = true;
            if (tok.getNextInt() == 1) {
              hasMorePkts = true;
            }
            break;

          default:
            LogBadAttribute("Ethernets", token, tok.getNextQuotedString());
            break;
        }
      }
    } catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }
    return hasMorePkts;
  }

  /**
   * Parse responses for IMT LEConfig objects.
   */
  public static
  boolean ParseIMT(LEConfig lec, LETokenizer tok)
  {
    // Values go onto lec until a 275 token names a board. After that, lec is replaced by that
    // board's IMT config, so the rest of the packet fills it.
    boolean morePackets = false;
    boolean done = false;

    LEConfig target = null;

    try {
      String val = null;
      int token = -1;
      while (!done) {
        token = tok.getNextInt();
        switch (token) {
          case 75:
          case 172:
          case 370:
          case 523:
            val = tok.getNextQuotedString();
            lec.setField(Integer.toString(token), val);
            break;

          // The board's IMT config is fetched with get, which works for board types that
          // ParseBoards gave an IMT table (Quad T1 and Tri E1).
          case 275:
            val = tok.getNextQuotedString();
            if (lec instanceof LEBoards) {
              LEBoard be = (LEBoard)
                lec.get(val);
              if (be != null) {
                target = (LEIMT)
                  be.get(LEPortMaster.IMT);
              }
              // lec is replaced only when the board had an IMT config. Later 275 tokens in this
              // call are tested against the replaced lec.
              if (target != null) {
                lec = target;
              }
            }
            break;
          case LEPMEntity.IMT:
            val = tok.getNextQuotedString();
            break;
          case 65535:
            done = true;
            if (tok.getNextInt() == 1) {
              morePackets = true;
            }
            break;

          default:
            LogBadAttribute("IMT", token, tok.getNextQuotedString());
            break;
        }
      }
    } catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }

    return morePackets;
  }



  /**
   * Parse responses for LELocalIPAddresses LETables
   */

  public static
  boolean ParseLocalIPAddresses(LEConfig lec, LETokenizer tok)
  {
    // Local addresses are picked by token 416 and given their address field by 9. A 9 before any
    // 416 is dropped.
    boolean morePackets = false;
    boolean done = false;

    LEConfig la = null;

    try {

      int token = -1;
      String str = null;

      while (!done) {
        token = tok.getNextInt();
        switch (token) {

          case 9:
            str = tok.getNextQuotedString();
            if (la != null) {
              la.setField("9", str);
            }
            break;

          // The value is the entry key, and the address from the next 9 is stored on it.
          case 416:
            str = tok.getNextQuotedString();
            la = (LELocalIPAddress)
              lec.getConfig(str);
            break;
          case LEPMEntity.LOCAL_IP:
            str = tok.getNextQuotedString();
            break;
          case 65535:
            done = true;
            if (tok.getNextInt() == 1) {
              morePackets = true;
            }
            break;

          default:
            LogBadAttribute("Local IP Addresses",
              token, tok.getNextQuotedString());
            break;
        }
      }

    } catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }

    return morePackets;
  }


  /**
   * Parses responses for LEUsers LETable objects.
   */
  public static
  boolean ParseUsers(LEConfig lec, LETokenizer tok)
  {
    // Users come in four tables fetched up front. A record needs its name (237) first, then its
    // type (78), which chooses the table and entry. Attributes after that go to the entry. RIP
    // flags and the pending service carry over within the packet.
    boolean hasMorePkts = false;

    try {
      boolean done = false;
      LEConfig target = null;
      // These lookups run before the loop, outside the try block's handling of null lec, so a null
      // lec throws before parsing starts.
      LEConfig netUsers = lec.getConfig("netuser");
      LEConfig netDialbackUsers = lec.getConfig("netdialback");
      LEConfig loginUsers = lec.getConfig("user");
      LEConfig loginDialbackUsers = lec.getConfig("logindialback");

      int token = -1;
      String val = null;
      String userName = null;
      String service = null;

      int ripRecv = 0;
      int ripSend = 0;

      int v2Broadcast = 0;
      int v2Multicast = 0;
      int v2Listen = 0;

      while (!done) {
        token = tok.getNextInt();
        switch (token) {
          case 15:
          case 177:
          case 189:
          case 193:
          case 194:
          case 198:
          case 241:
          case 242:
          case 243:
          case 244:
          case 245:
          case 246:
          case 289:
          case 290:
          case 295:
          case 296:
          case 297:
          case 299:
          case 301:
          case 353:
          case 354:
          case 355:
          case 356:
          case 357:
          case 358:
          case 359:
          case 360:
          case 361:
          case 362:
          case 363:
          case 368:
          case 371:
          case 496:
          case 497:
          case 498:
          case 499:
          case 500:
          case 501:
          case 502:
          case 503:
          case 533:
          case 534:
            val = tok.getNextQuotedString();
            if (target != null) {
              target.setField(Integer.toString(token), val);
            }
            break;

          case 173:
            val = tok.getNextQuotedString();
            if (target != null) {
              if (val.equals("0.0.0.0")) {
                target.setField("host", "default");
              } else if (val.equals("255.255.255.255")) {
                target.setField("host", "prompt");
              } else {
                target.setField("host", "specified");
              }

              // add the value regardless of the state
              // to make a valid line
              target.setField("HostAddress", val);
            }
            break;

          // The service name waits for token 370, which completes and stores it.
          case 369:
            service = tok.getNextQuotedString();
            break;

          // For "netdata" or "telnet" with a non-empty value, the value is appended after "@":
          // "telnet" with "h" becomes "telnet@h". Other services are stored as named, and the
          // pending service is cleared once used.
          case 370:
            val = tok.getNextQuotedString();
            if (target != null && service != null) {
              if ((service.equals("netdata") || service.equals("telnet")) &&
                  val.length() > 0) {
                service = service + "@" + val;
              }
              target.setField("service", service);
              service = null;
            }
            break;

          case 74:
            val = tok.getNextQuotedString();
            if (target != null) {
              if (val.equals("255.255.255.255")) {
                target.setField("destination", "negotiated");
              } else if (val.equals("255.255.255.254")) {
                target.setField("destination", "assigned");
              } else {
                target.setField("destination", "specified");
              }

              // add the value regardless of the state
              // to make a valid line
              target.setField("IPAddress", val);
            }
            break;

          case 72:
            val = tok.getNextQuotedString();
            // look for a "negotiated" ip value
            if (val.equals("")) {
              val = "0.0.0.0";
            }
            if (target != null) {
              target.setField(Integer.toString(token), val);
            }
            break;

          case 187:
            val = tok.getNextQuotedString();
            if (val.equals("on")) {
              ripRecv = 1;
            }
            else {
              ripRecv = 0;
            }
            break;

          case 188:
            val = tok.getNextQuotedString();
            if (val.equals("on")) {
              ripSend = 1;
            }
            else {
              ripSend = 0;
            }
            if (target != null) {
              if (ripRecv == 0 && ripSend == 0) {
                target.setField("rip", "off");
              }
              else if (ripRecv != 0 && ripSend != 0) {
                target.setField("rip", "on");
              }
              else if (ripRecv != 0 && ripSend == 0) {
                target.setField("rip", "broadcast");
              }
              else if (ripRecv == 0 && ripSend != 0) {
                target.setField("rip", "listen");
              }
              else {
                target.setField("rip", "off");
              }
            }
            break;

          case 535:
            val = tok.getNextQuotedString();
            if (val.equals("broadcast")) {
              v2Broadcast = 1;
              v2Multicast = 0;
            }
            else if (val.equals("multicast")) {
              v2Broadcast = 0;
              v2Multicast = 1;
            }
            else if (val.equals("off")) {
              v2Broadcast = 0;
              v2Multicast = 0;
            }
            break;

          case 536:
            val = tok.getNextQuotedString();
            if (val.equals("on")) {
              v2Listen = 1;
            } else {
              v2Listen = 0;
            }
            if (target != null) {
              if ( (v2Broadcast != 0) ||
                   (v2Multicast != 0) ||
                   (v2Listen != 0) ) {
                target.setField("rip", "v2 enabled");
              }

              if (v2Multicast != 0 && v2Listen != 0) {
                target.setField("rip_v2", "on");
              }
              else if (v2Multicast != 0 && v2Listen == 0) {
                target.setField("rip_v2", "multicast");
              }
              else if (v2Broadcast != 0 && v2Listen != 0) {
                target.setField("rip_v2", "v1-compatability");
              }
              else if (v2Broadcast != 0 && v2Listen == 0) {
                target.setField("rip_v2", "broadcast");
              }
              else if (v2Listen != 0) {
                target.setField("rip_v2", "listen");
              }
              else {
                target.setField("rip_v2", "on");
              }
            }
            break;

          // Names are cut to their first 8 characters and trimmed: "operator01" becomes
          // "operator", and "bob " becomes "bob". ParseUserPasswords applies the same rule so the
          // names match.
          case 237:
            val = tok.getNextQuotedString();
            if (val.length() > 8) {
              userName = val.substring(0, 8);
              userName = userName.trim();
            } else {
              userName = val.trim();
            }
            break;

          // The type chooses the table: "network" goes to netuser, "dialback_network" to
          // netdialback, "login" to user and "dialback_login" to logindialback. The first three
          // also blank "password", which ParseUserPasswords fills later. Any other type leaves
          // target null, so the user's attributes are dropped.
          case 78:
            val = tok.getNextQuotedString();
            target = null;

            if (lec != null && userName != null) {
              if (val.equals("network")) {
                target = netUsers.getConfig(userName);
                target.setField("password", "");
              }
              else if (val.equals("dialback_network")) {
                target = netDialbackUsers.getConfig(userName);
                target.setField("password", "");
              }
              else if (val.equals("login")) {
                target = loginUsers.getConfig(userName);
                target.setField("password", "");
              }
              else if (val.equals("dialback_login")) {
                target = loginDialbackUsers.getConfig(userName);
              }
            }
            break;

          case LEPMEntity.USERS:
            val = tok.getNextQuotedString();
            break;

          case 65535:
            done = true;
            if (tok.getNextInt() == 1) {
              hasMorePkts = true;
            }
            break;

          // Passwords are read and ignored here; ParseUserPasswords stores them.
          case 300:
            val = tok.getNextQuotedString();
            break;

          default:
            LogBadAttribute("User", token, tok.getNextQuotedString());
            break;
        }
      }
    } catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }

    return hasMorePkts;
  }

  /**
   * Parses responses for LEUserPasswords LETable objects.
   */
  public static
  boolean ParseUserPasswords(LEConfig lec, LETokenizer tok)
  {
    // Any config other than LEUsers returns false without reading the stream, so the caller stops
    // after this packet.
    if (!(lec instanceof LEUsers)) {
      return false;
    }

    LEUsers users = (LEUsers) lec;
    boolean hasMorePkts = false;
    LEConfig user = null;
    String userName = null;

    try {
      boolean done = false;
      int token = -1;
      String val = null;
      while (!done) {
        token = tok.getNextInt();
        switch (token) {
          // A password is set only when a name is pending and the value is not empty. The user
          // found by name must be one of the three user classes, or nothing is stored.
          case 300:
            val = tok.getNextQuotedString();

            if (userName != null && val.length() > 0) {
              user = users.getUser(userName);
              if (user instanceof LELoginUser) {
                ((LELoginUser) user).setPassword(val);
              }
              else if (user instanceof LENetUser) {
                ((LENetUser) user).setPassword(val);
              }
              else if (user instanceof LEDBNetUser) {
                ((LEDBNetUser) user).setPassword(val);
              }
            }
            // The name is cleared after every password, including empty ones, so each password
            // needs its own 237 before it.
            userName = null;
            break;

          case 237:
            val = tok.getNextQuotedString();
            // Cut to 8 characters and trimmed, as ParseUsers names the users.
            userName = (val.length() > 8 ? val.substring(0, 8) : val).trim();
            break;

          case LEPMEntity.USER_PASSWORDS:
            val = tok.getNextQuotedString();
            break;

          case 65535:
            done = true;
            if (tok.getNextInt() == 1) {
              hasMorePkts = true;
            }
            break;

          default:
            LogBadAttribute("User Passwords", token, tok.getNextQuotedString());
            break;
        }
      }
    } catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }

    return hasMorePkts;
  }

  /**
   * Parses responses for LESecrets LETable objects.
   */
  public static
  boolean ParseSecrets(LEConfig lec, LETokenizer tok)
  {
    // The four configs are looked up on lec before parsing. A missing one is null, and its secrets
    // are read and dropped.
    LERadius radius = (LERadius) lec.get(LEPortMaster.RADIUS);
    LEChoicenet choicenet = (LEChoicenet)lec.get(LEPortMaster.CHOICENET);
    LEGlobal global = (LEGlobal)lec.get(LEPortMaster.GLOBAL);
    LEL2TP l2tp = (LEL2TP)lec.get(LEPortMaster.L2TP);
    boolean hasMorePkts = false;
    try {
      boolean done = false;
      int token = -1;
      String val = null;
      while (!done) {
        token = tok.getNextInt();
        switch (token) {
          // Secrets go through the owning config's setters rather than setField: 64 to RADIUS and
          // 65 to ChoiceNet.
          case 64:
            val = tok.getNextQuotedString();
            if (radius != null) {
              radius.setSecret(val);
            }
            break;
          case 65:
            val = tok.getNextQuotedString();
            if (choicenet != null) {
              choicenet.setSecret(val);
            }
            break;
          // Token 134 goes to setCallCheckPassword and 199 to setRIPPassword on the global config.
          case 134:
            val = tok.getNextQuotedString();
            if (global != null) {
              global.setCallCheckPassword(val);
            }
            break;
          case 199:
            val = tok.getNextQuotedString();
            if (global != null) {
              global.setRIPPassword(val);
            }
            break;
          case LEPMEntity.SECRETS:
            val = tok.getNextQuotedString();
            break;

          case 65535:
            done = true;
            if (tok.getNextInt() == 1) {
              hasMorePkts = true;
            }
            break;

          default:
            LogBadAttribute("Secrets", token, tok.getNextQuotedString());
            break;
        }
      }
    } catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }
    return hasMorePkts;
  }

  /**
   * Parse responses for BGP LEConfig objects.
   */
  public static
  boolean ParseBGP(LEConfig lec, LETokenizer tok)
  {
    // target is lec. Plain tokens are copied, and 106 gets a default.
    boolean hasMorePkts = false;
    try {
      boolean done = false;
      String val = null;
      int token = -1;
      LEConfig target = lec;
      while (!done) {
        token = tok.getNextInt();
        switch (token) {
          // A value of "0" is stored as "1".
          case 106:
            val = tok.getNextQuotedString();
            if (val.equals("0")) {
              val = "1";
            }
            if (target != null) {
              target.setField(Integer.toString(token), val);
            }
            break;
          case 9:
          case 107:
          case 108:
          case 109:
          case 110:
          case 111:
          case 112:
            val = tok.getNextQuotedString();
            if (target != null) {
              target.setField(Integer.toString(token), val);
            }
            break;
          case LEPMEntity.BGP:
            val = tok.getNextQuotedString();
            break;
          case 65535:
            done = true;
            if (tok.getNextInt() == 1) {
              hasMorePkts = true;
            }
            break;

          default:
            LogBadAttribute("BGP", token, tok.getNextQuotedString());
            break;
        }
      }
    } catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }
    return hasMorePkts;
  }

  /**
   * Parse responses for LEBGPPeer LEConfig objects.
   */
  public static
  boolean ParseBGPPeers(LEConfig lec, LETokenizer tok)
  {
    // Peer attributes go to the peer picked by token 9, and those before any peer is named are
    // dropped.
    boolean hasMorePkts = false;
    try {
      boolean done = false;
      String val = null;
      int token = -1;
      LEConfig target = null;
      while (!done) {
        token = tok.getNextInt();
        switch (token) {
          case 96:
          case 106:
          case 113:
          case 114:
          case 115:
          case 116:
          case 118:
          case 119:
          case 121:
          case 122:
          case 123:
          case 177:
            val = tok.getNextQuotedString();
            if (target != null) {
              target.setField(Integer.toString(token), val);
            }
            break;
          // An empty address keeps the previous peer selected.
          case 9:
            val = tok.getNextQuotedString();
            if (val.length() > 0 && lec != null) {
              target = (LEBGPPeer) lec.getConfig(val);
            }
            break;
          case LEPMEntity.BGPPEER:
            val = tok.getNextQuotedString();
            break;
          case 65535:
            done = true;
            if (tok.getNextInt() == 1) {
              hasMorePkts = true;
            }
            break;

          default:
            LogBadAttribute("BGPPeers", token, tok.getNextQuotedString());
            break;
        }
      }
    } catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }
    return hasMorePkts;
  }

  /**
   * Parse responses for LEATMPVCs LEConfig objects.
   */
  public static
  boolean ParseATMPVCs(LEConfig lec, LETokenizer tok)
  {
    // A PVC is named by two tokens: 562 gives the first part, and 563 completes the key and
    // selects the entry. PVC tables come only from a board chosen by 275, so 275 must come first.
    boolean morePackets = false;
    try {
      boolean done = false;
      String val = null;
      String ch1 = "";
      int token = -1;
      LEConfig target = null;
      LETable pvcs = null;
      while (!done) {
        token = tok.getNextInt();
        switch (token) {
          // The value is stored with an "S" prefix: "5" becomes "S5".
          case 370:
            val = tok.getNextQuotedString();
            if (target != null) {
              StringBuffer sb = new StringBuffer();
              sb.append("S");
              sb.append(val);
              target.setField(Integer.toString(token), sb.toString());
            }
            break;
          // Kept for all later 563 tokens until replaced.
          case 562:
            ch1 = tok.getNextQuotedString();
            break;
          // The key is "first.second": 562 "0" then 563 "32" selects PVC "0.32". When a part is
          // empty the value is ignored and the previous PVC stays selected.
          case 563:
            val = tok.getNextQuotedString();
            if (val.length() > 0 && ch1.length() > 0 && lec != null) {
              StringBuffer buf = new StringBuffer();
              buf.append(ch1);
              buf.append(".");
              buf.append(val);
              val = buf.toString();
              if (pvcs != null) {
                target = (LEPVC) pvcs.getConfig(val);
              }
            }
            break;
          // The board's table keyed "4194311" is fetched with get, which ParseBoards makes for the
          // T3 ATM and E3 ATM types.
          case 275:
            val = tok.getNextQuotedString();
            if (lec instanceof LEBoards) {
              LEBoard be = (LEBoard)
                lec.get(val);
              if (be != null) {
                pvcs = (LEPVCs)
                  be.get("4194311");
              }
            }
            break;

          case LEPMEntity.ATM_PVC:
            val = tok.getNextQuotedString();
            break;

          case 65535:
            done = true;
            if (tok.getNextInt() == 1) {
              morePackets = true;
            }
            break;

          default:
            LogBadAttribute("PVCs", token, tok.getNextQuotedString());
            break;
        }
      }
    } catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }
    return morePackets;
  }

  /**
   * Parse responses for LESA LEConfig objects.
   */
  public static
  boolean ParseSAs(LEConfig lec, LETokenizer tok)
  {
    // Security associations are kept in three tables, "ipsec", "ipip" and "proxy". A name (237)
    // must come before the type (289), which chooses the table and entry. Attributes before a
    // valid type are dropped.
    boolean hasMorePkts = false;
    try {
      boolean done = false;
      String val = null;
      int token = -1;
      String valName =  null;
      LEConfig target = null;

      // These lookups run before the loop, so each table is fetched once per packet.
      LEConfig ipsecSAs = lec.getConfig("ipsec");
      LEConfig ipipSAs = lec.getConfig("ipip");
      LEConfig proxySAs = lec.getConfig("proxy");
      while (!done) {
        token = tok.getNextInt();
        switch (token) {
          case 74:
          case 232:
          case 233:
          case 234:
          case 235:
          case 236:
          case 238:
          case 239:
            val = tok.getNextQuotedString();
            if (target != null) {
              target.setField(Integer.toString(token), val);
            }
            break;
          case 226:
          case 227:
            val = tok.getNextQuotedString();
            if (target != null) {
              target.setField(Integer.toString(token),
                              val.toLowerCase());
            }
            break;
          // A "0" is stored as an empty string; other values are stored as received.
          case 228:
          case 229:
          case 230:
          case 231:
            val = tok.getNextQuotedString();
            if (target != null) {
              if (val.equals("0")) {
                val = "";
              }
              target.setField(Integer.toString(token), val);
            }
            break;
          case 240:
            val = tok.getNextQuotedString();
            if (target != null) {
              target.setField("secret", val);
            }
            break;
          // Only "IPSEC", "IPIP" and "PROXY" select an entry, matched case-sensitively. A proxy
          // entry also has its secret blanked, and a later 240 in the record can set it again.
          case 289:
            val = tok.getNextQuotedString();
            target = null;
            if (lec != null && valName != null) {
              if (val.equals("IPSEC")) {
                target = ipsecSAs.getConfig(valName);
              }
              else if (val.equals("IPIP")) {
                target = ipipSAs.getConfig(valName);
              }
              else if (val.equals("PROXY")) {
                target = proxySAs.getConfig(valName);
                target.setField("secret", "");
              }
            }
            break;
          case 237:
            val = tok.getNextQuotedString();
            valName = val;
            break;
          case 65535:
            done = true;
            if (tok.getNextInt() == 1) {
              hasMorePkts = true;
            }
            break;

          case LEPMEntity.SECURITYASSN:
            val = tok.getNextQuotedString();
            break;
          default:
            LogBadAttribute("SA", token, tok.getNextQuotedString());
            break;
        }
      }
    } catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }
    return hasMorePkts;
  }


  /**
   * Parse responses for LEIPSecProfiles LETable objects.
   */
  public static
  boolean ParseIPSecProfiles(LEConfig lec, LETokenizer tok)
  {
    // Profile rules go to the profile picked by 237 or a non-empty entity value, then to the rule
    // picked by 504. lec must be the profiles table or the cast throws and the packet ends.
    boolean hasMorePkts = false;
    boolean done = false;
    try {
      LETable profiles = (LEIPSecProfiles) lec;
      LETable profile = null;
      LEConfig target = null;
      int token = -1;
      String val = null;
      while (!done) {
        token = tok.getNextInt();
        switch (token) {
          case 12:
            val = tok.getNextQuotedString();
            break;

          case 237:
            val = tok.getNextQuotedString();
            profile = (LEIPSecProfile) profiles.getConfig(val);
            break;

          // Picking a rule needs a profile first; otherwise target is cleared, so rule values are
          // dropped.
          case 504:
            val = tok.getNextQuotedString();
            if (profile != null) {
              target = (LEIPSecProfileRule) profile.getConfig(val);
            }
            else {
              target = null;
            }
            break;

          case 505:
          case 506:
            val = tok.getNextQuotedString();
            if (target != null) {
              target.setField(Integer.toString(token), val);
            }
            break;

          // An empty value keeps the current profile.
          case LEPMEntity.IPSEC_PROFILES:
            val = tok.getNextQuotedString();
            if (val.length() > 0) {
              profile = (LEIPSecProfile) profiles.getConfig(val);
            }
            break;

          case 65535:
            done = true;
            if (tok.getNextInt() == 1) {
              hasMorePkts = true;
            }
            break;

          default:
            LogBadAttribute("IPSecProfiles", token, tok.getNextQuotedString());
            break;
        }
      }
    } catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }
    return hasMorePkts;
  }


  /**
   * Parse responses for LEBGPPolicy LEConfig objects.
   */
  public static
  boolean ParseBGPPolicies(LEConfig lec, LETokenizer tok)
  {
    // Rule attributes (417 to 431) go to the rule picked by 416 within the policy picked by 237.
    // Empty names keep the current selection.
    boolean hasMorePkts = false;
    try {
      boolean done = false;
      String val = null;
      int token = -1;
      LETable policy = null;
      LEConfig target = null;
      String s = null;
      while (!done) {
        token = tok.getNextInt();
        switch (token) {
          case 417:
          case 418:
          case 419:
          case 420:
          case 421:
          case 422:
          case 423:
          case 424:
          case 425:
          case 426:
          case 427:
          case 428:
          case 429:
          case 430:
          case 431:
            val = tok.getNextQuotedString();
            if (target != null) {
              target.setField(Integer.toString(token), val);
            }
            break;
          // Selecting a new policy does not clear target, so rule values before the next 416 still
          // reach the previous rule.
          case 237:
            s = tok.getNextQuotedString();
           if (s.length() > 0 && lec != null) {
             policy = (LEBGPPolicy) (lec.getConfig(s));
           }
            break;
          // A rule name before any policy is ignored.
          case 416:
            s = tok.getNextQuotedString();
           if (s.length() > 0 && policy != null) {
             target = (LEBGPPolicyRule) policy.getConfig(s);
           }
            break;
          case LEPMEntity.BGP_POLICY:
            s = tok.getNextQuotedString();
            break;
          case 65535:
            done = true;
            if (tok.getNextInt() == 1) {
              hasMorePkts = true;
            }
            break;

          default:
            LogBadAttribute("BGPPolicies", token, tok.getNextQuotedString());
            break;
        }
      }
    } catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }
    return hasMorePkts;
  }


  /**
   * Stores the listed L2TP values and the secret on one L2TP config: lec itself, or the L2TP
   * config of a board named by a 275 token. With a boards config and no 275, every value is
   * dropped.
   */
  public static
  boolean ParseL2TP(LEConfig lec, LETokenizer tok) {
    boolean hasMorePkts = false;
    try {
      boolean done = false;
      String val = null;
      int token = -1;
      LEConfig target = null;
      if (lec instanceof LEL2TP) {
        target = (LEL2TP) lec;
      }
      while (!done) {
        token = tok.getNextInt();
        switch (token) {
          case 495:
          case 507:
          case 508:
            val = tok.getNextQuotedString();
            if (target != null) {
              target.setField(Integer.toString(token), val);
            }
            break;
          // The board's L2TP config is fetched with get, which ParseBoards makes for the Quad T1
          // and Tri E1 types.
          case 275:
            val = tok.getNextQuotedString();
            if (lec instanceof LEBoards) {
              LEBoard board = (LEBoard) lec.get(val);
              if (board != null) {
                target = (LEL2TP) board.get(LEBoard.L2TP);
              }
            }
            break;
          // The secret is stored under a named field rather than the token number, "l2tp-secret".
          case 480:
            val = tok.getNextQuotedString();
            if (target != null) {
              target.setField("l2tp-secret", val);
            }
            break;

          case 65535:
            done = true;
            if (tok.getNextInt() == 1) {
              hasMorePkts = true;
            }
            break;

          case LEPMEntity.L2TP:
            val = tok.getNextQuotedString();
            break;
          default:
            LogBadAttribute("L2TP", token, tok.getNextQuotedString());
            break;
        }
      }
    } catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }
    return hasMorePkts;
  }



  /**
   * Writes one level-30 log line: "Bad ", the table name, " Attribute: " with the token, ", " and
   * the raw value. Every parser's default branch calls it after reading the unknown token's value.
   */
  static
  void LogBadAttribute(String tblName, int token, String rawVal)
  {
    LEDebug.getLog().log(30, "Bad ");
    LEDebug.getLog().log(30, tblName);
    LEDebug.getLog().log(30, " Attribute: ", token);
    LEDebug.getLog().log(30, ", ");
    LEDebug.getLog().logln(30, rawVal);
  }
}
