# Stand-in for the calling application's renderer: `ruby script.rb IN.t2flow OUT.png` draws the datalinks with Graphviz's dot.
require 'rexml/document'

edges = REXML::Document.new(File.read(ARGV[0])).get_elements('//datalink').map do |link|
  ends = %w[source sink].map { |tag| (link.elements["#{tag}/processor"] || link.elements["#{tag}/port"]).text }
  "\"#{ends[0]}\" -> \"#{ends[1]}\";"
end
IO.popen(['dot', '-Tpng', '-o', ARGV[1]], 'w') { |dot| dot.puts 'digraph t2flow {', edges, '}' }
