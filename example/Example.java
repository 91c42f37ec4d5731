/*
 * Runs the library's main parts once each and prints what they return: a circuit breaker that is
 * failed open, timed out and closed again, a histogram of five values, string conversion to
 * scalar, array and generic list types, a placeholder property read through a
 * system-then-environment locator chain, and one log line. Each part builds its own objects, so
 * the sections can be reordered or dropped one by one. The breaker section depends on timing,
 * because the sleep must outlast the breaker's 50 ms timeout.
 */
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.syravan.tools.common.convert.Conversion;
import org.syravan.tools.common.convert.DefaultConversion;
import org.syravan.tools.common.env.DefaultPropertyResolver;
import org.syravan.tools.common.env.JavaSystemPropertyLocator;
import org.syravan.tools.common.env.SystemEnvPropertyResolver;
import org.syravan.tools.common.logger.LoggerFactory;
import org.syravan.tools.common.reflect.TypeLiteral;
import org.syravan.tools.common.time.Interval;
import org.syravan.tools.concurrent.circuit.CircuitBreaker;
import org.syravan.tools.concurrent.circuit.DefaultStateFactory;
import org.syravan.tools.concurrent.circuit.Result;
import org.syravan.tools.histogram.HdrHistogram;

/**
 * A caller's short tour of the library; the README gives the command that runs it.
 */
public class Example {

    public static void main(String[] args) throws InterruptedException {
        // The thresholds of 1 and the 50 ms timeout keep the run short: going by the breaker
        // tests, the second failure opens it, and after the timeout the next allowed request moves
        // it to half-open.
        CircuitBreaker breaker = CircuitBreaker.builder()
                .withFactory(new DefaultStateFactory().withCapacity(4).withClosedToOpenThreshold(1)
                        .withHalfToOpenThreshold(1).withHalfToClosedThreshold(1)
                        .withTimeout(new Interval(50, TimeUnit.MILLISECONDS)))
                .thenOpen(cb -> System.out.println("breaker: open"))
                .thenHalfOpen(cb -> System.out.println("breaker: half-open"))
                .thenClosed(cb -> System.out.println("breaker: closed"))
                .build();
        // allowRequest is checked before each accept, so the loop stops early once the breaker
        // refuses; two failures are enough to open it.
        for (int i = 0; i < 2 && breaker.allowRequest(); i++) {
            breaker.accept(Result.FAIL);
        }
        System.out.println("breaker allows a request while open: " + breaker.allowRequest());
        // Sleeps for twice the 50 ms timeout, so the next allowRequest admits a request and moves
        // the breaker to half-open.
        Thread.sleep(100);
        // Two successful results through half-open close the breaker, and the closed action
        // prints.
        for (int i = 0; i < 2 && breaker.allowRequest(); i++) {
            breaker.accept(Result.OK);
        }
        System.out.println("breaker closed again: " + breaker.isClosed());

        HdrHistogram histogram = new HdrHistogram(1, 1_000_000, 3);
        // One value lies far above the others, so the max and the 0.99 quantile stand apart from
        // the median.
        for (long value : new long[] {120, 250, 250, 980, 40_000}) {
            histogram.record(value);
        }
        System.out.printf("histogram: count=%d min=%d max=%d median=%d p99=%d%n", histogram.totalCount(),
                histogram.min(), histogram.max(), histogram.quantile(0.5), histogram.quantile(0.99));

        Conversion conversion = DefaultConversion.getSharedConversion();
        int port = conversion.convertIfNecessary("8080", int.class);
        // Comma-separated text becomes an array, with each element parsed to the component type.
        int[] ids = conversion.convertIfNecessary("1,2,3", int[].class);
        // A TypeLiteral subclass carries List<Integer>, which a Class cannot express, so the
        // elements come back as Integers rather than Strings.
        Object list = conversion.convertIfNecessary("4, 5, 6", new TypeLiteral<List<Integer>>() {});
        System.out.println("converted: " + port + " " + java.util.Arrays.toString(ids) + " " + list);

        JavaSystemPropertyLocator locator = new JavaSystemPropertyLocator("system");
        // System properties are asked first, and the environment only when a key is not found
        // there.
        locator.setParent(new SystemEnvPropertyResolver("env"));
        DefaultPropertyResolver resolver = new DefaultPropertyResolver();
        resolver.setPropertyLocator(locator);
        // Both placeholders carry defaults after the colon, so the URL resolves even when neither
        // example.host nor example.port is set in either locator.
        System.setProperty("example.url", "http://${example.host:localhost}:${example.port:8080}/");
        System.out.println("property example.url: " + resolver.getProperty("example.url", String.class));

        // The default factory is passed as the single {} argument, so its toString appears in the
        // message.
        LoggerFactory.getLogger(Example.class).info("logged through {}", LoggerFactory.getDefaultFactory());
    }
}
